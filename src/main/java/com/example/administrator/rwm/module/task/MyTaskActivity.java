/*
 * Shows the "我的任务" screen by placing a new MyTaskFragment into the id_content container, after
 * setting up the immersive status bar with dark text above the toolbar.
 */
package com.example.administrator.rwm.module.task;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class MyTaskActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String id;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_with_header;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true).init();
        setTitle("我的任务");

        init();
    }

    /**
     * Reads the "id" extra into a field; replace swaps out whatever fragment sits in id_content,
     * and the commit takes effect asynchronously.
     */
    private void init() {
        id = getIntent().getStringExtra("id");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MyTaskFragment fragment = new MyTaskFragment();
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
