/*
 * Hosts RedPackageNewFragment in id_content, built from the launching intent. It uses a serialized
 * RedCardInfo under "data" if present, otherwise a string "id". When "data" is present it wins and
 * "id" is not read. RedPackageFragment starts this screen with an empty id.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.redpackage.data.RedCardInfo;

public class RedPackageNewActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    RedCardInfo bean;
    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViews() {
        // init checks the "data" extra again, so bean or id must be set here before init runs.
        if (getIntent().getSerializableExtra("data") != null) {
            bean = (RedCardInfo) getIntent().getSerializableExtra("data");
        } else {
            id = getIntent().getStringExtra("id");
        }
        init();
    }

    @Override
    protected void initData() {

    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RedPackageNewFragment fragment;
        if (getIntent().getSerializableExtra("data") != null) {
            fragment = RedPackageNewFragment.newInstance(bean);
        } else {
            fragment = RedPackageNewFragment.newInstance(id);
        }
        // replace removes any fragment already in id_content before adding this one.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }
}
