/*
 * Shows the accept list for one task by placing a TaskAcceptListFragment in the id_content
 * container. It passes on the task id and the task data object that came with the starting intent.
 */
package com.example.administrator.rwm.module.task;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.MyTaskAllData;

public class TaskAcceptListActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String id;
    MyTaskAllData.DataBean data;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        // The extra must hold a MyTaskAllData.DataBean. A value of another type makes this cast
        // throw.
        data = (MyTaskAllData.DataBean) getIntent().getSerializableExtra("data");


        init();
    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears anything already in the container, so each call to init leaves exactly
        // one list fragment there.
        TaskAcceptListFragment fragment = TaskAcceptListFragment.newInstance(id, data);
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
