/*
 * Hosts one MyServiceFragment under the title 我的服务. initViews sets up the status bar over the
 * toolbar and sets the title. It then calls init, which puts a new fragment into the id_content
 * container through a replace transaction.
 */
package com.example.administrator.rwm.module.service;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.mainpage.fragment.MyServiceFragment;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 我的服务Activity
 */

public class MyServiceActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String id;

    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_with_header;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("我的服务");
        init();
    }

    private void init() {
        id = getIntent().getStringExtra("id");
        fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyServiceFragment fragment = new MyServiceFragment();
        // replace removes any fragment already in id_content before adding this one, so only one
        // fragment sits in the container after the commit.
        transaction.replace(R.id.id_content, fragment);
        // commit does not attach the fragment at once; the manager runs the transaction later on
        // the main thread.
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
