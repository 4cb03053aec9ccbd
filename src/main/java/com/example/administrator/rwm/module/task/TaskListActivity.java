/*
 * Shows a single TaskListFragment: when the base activity calls initViews, the "id" string extra
 * from the launching intent is handed to a new fragment, which replaces the content of the
 * id_content container.
 */
package com.example.administrator.rwm.module.task;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class TaskListActivity extends BaseActivity{
    private FragmentManager fragmentManager;
    private String title;
    private String id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    private void init() {
        // Null when the launching intent has no "id" extra; it is passed to the fragment
        // unchecked.
        id = getIntent().getStringExtra("id");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TaskListFragment fragment = TaskListFragment.newInstance(id);
        // Using replace rather than add leaves only this fragment in the container.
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
