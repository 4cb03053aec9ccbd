/*
 * Hosts the merchant search results: init reads the "type" and "info" extras sent by
 * SearchActivity and places a SearchResultMerchanListFragment built from them into
 * R.id.id_content.
 */
package com.example.administrator.rwm.module.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class SearchResultMerchanListActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    @Override
    protected void initListener() {

    }

    private String type;
    private String info;
    @Override
    protected void initData() {

    }

    private void init() {
        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");
        fragmentManager = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        SearchResultMerchanListFragment fragment = SearchResultMerchanListFragment.newInstance(type, info);
        // replace swaps out any fragment already in id_content, so a repeated init leaves one
        // result fragment there instead of stacking them.
        transaction.replace(R.id.id_content, fragment);
        transaction.commit();
    }

}
