/*
 * Hosts RedPackageOverDueFragment as the content of this screen, placed in the id_content
 * container of the activity_custom layout.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class RedPackageOverDueActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();

    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        RedPackageOverDueFragment fragment = new RedPackageOverDueFragment();
        // replace removes any fragment already in id_content before adding this one, and commit
        // schedules the transaction rather than running it immediately.
        ft.replace(R.id.id_content, fragment);
        ft.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


}
