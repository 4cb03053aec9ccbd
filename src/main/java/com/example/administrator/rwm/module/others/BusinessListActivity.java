/*
 * Hosts a BusinessListFragment in the id_content container, created with the "id" extra from the
 * launching intent.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class BusinessListActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String id ;
    private String title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    private void init(){
        fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // id is set only in initData, so the fragment receives a value only if initData has run
        // before initViews.
        BusinessListFragment fragment=BusinessListFragment.newInstance(id);
        transaction.replace(R.id.id_content,fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        id=getIntent().getStringExtra("id");
    }
}
