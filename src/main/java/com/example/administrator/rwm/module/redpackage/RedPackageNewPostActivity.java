/*
 * Shows a RedPackageNewPostFragment in R.id.id_content, built from the RedCardInfo passed under
 * "data" or, when that extra is absent, from the "id" string. initViews reads the extra into bean
 * or id and then calls init, which creates the fragment and commits the replace.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.redpackage.data.RedCardInfo;

public class RedPackageNewPostActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    RedCardInfo bean;
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        if (getIntent().getSerializableExtra("data") != null) {
            bean = (RedCardInfo) getIntent().getSerializableExtra("data");
        } else {
            id=getIntent().getStringExtra("id");
        }
        init();
    }

    @Override
    protected void initListener() {

    }
    @Override
    protected void initData() {

    }
    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RedPackageNewPostFragment fragment;
        // Repeats the extra check from initViews so the factory gets whichever value was stored
        // there.
        if (getIntent().getSerializableExtra("data") != null) {
           fragment = RedPackageNewPostFragment.newInstance(bean);
        } else {
           fragment = RedPackageNewPostFragment.newInstance(id);
        }
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }
}
