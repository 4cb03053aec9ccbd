/*
 * Shows the credit screen by placing a MyCreditFragment in the id_content container. The fragment
 * gets the "id" string taken from the starting intent, along with a true flag.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.personal.fragment.MyCreditFragment;

public class MyCreditActivity extends BaseActivity {
    private String id;
    private FragmentManager fragmentManager;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;

    }

    @Override
    protected void initViews() {
        init();
    }

    private void init() {
        // If the intent has no "id" extra this is null, and it is passed to the fragment
        // unchanged.
        id = getIntent()
                .getStringExtra("id");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyCreditFragment fragment = MyCreditFragment.newInstance(id, true);
        // replace removes whatever fragment is already in id_content. Each run of initViews
        // therefore installs a fresh instance, even when the activity is recreated.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
