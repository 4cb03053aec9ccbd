/*
 * Hosts a RedPackageFragment in the id_content container. The fragment is built from the "type"
 * and "info" Intent extras, which are passed through unchanged. All setup happens once in
 * initViews, and the listener and data hooks do nothing.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class RedPackageActivity extends BaseActivity {

    private String type;
    private String info;
    private FragmentManager fragmentManager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }


    @Override
    protected void initViews() {
        init();

    }

    /**
     * The fragment replaces whatever is already in id_content. It is then committed.
     */
    private void init() {
        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RedPackageFragment fragment = RedPackageFragment.newInstance(type, info);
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
