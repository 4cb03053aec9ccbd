/*
 * Hosts CheckCityFragment so the user can edit promotion areas: initData reads the "area" name
 * list from the launching intent and passes it to the fragment placed in id_content, which later
 * sets result code 100 and finishes this activity.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

import java.util.ArrayList;

/**
 * 修改推广区域
 */

public class EditCityActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    ArrayList<String> areas;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

    }

    private void init() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        CheckCityFragment fragment = CheckCityFragment.newInstance( areas);
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // init passes areas into the fragment, so this read has to come first.
        areas=getIntent().getStringArrayListExtra("area");
        init();
    }
}
