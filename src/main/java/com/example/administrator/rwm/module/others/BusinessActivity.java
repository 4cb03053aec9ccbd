/*
 * Reads an "id" extra from the launching intent and shows a new BusinessHomeFragment in the
 * id_content container. initViews does both steps; the id stays in a field and is not passed to
 * the fragment here.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class BusinessActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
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
        BusinessHomeFragment fragment = new BusinessHomeFragment();
        // replace removes any fragment already in the container. commit runs the transaction
        // asynchronously, after this method returns.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }
}
