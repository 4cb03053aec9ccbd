/*
 * Hosts a ServiceListFragment for the service id from the intent extra "id", placing it in
 * R.id.id_content while the views are set up. The listener and data hooks are left empty.
 */
package com.example.administrator.rwm.module.service;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * Description:所有服务列表
 **/
public class ServiceListActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String id;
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
        id = getIntent().getStringExtra("id");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ServiceListFragment fragment = ServiceListFragment.newInstance(id);
        // replace removes any fragment already in id_content, so running init again leaves one
        // fresh fragment there, not two stacked ones. commit only schedules the transaction, so
        // the fragment attaches after the current call returns.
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
