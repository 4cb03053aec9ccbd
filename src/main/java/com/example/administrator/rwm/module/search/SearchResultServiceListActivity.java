/*
 * Hosts the service and task search results: it reads the type and info extras from its launching
 * intent and puts a SearchResultServiceListFragment built from them into the id_content container
 * of activity_custom.
 */
package com.example.administrator.rwm.module.search;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class SearchResultServiceListActivity extends BaseActivity {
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

    private void init() {

        // Extras are passed on unchecked; the fragment needs type to be "服务" or "任务".
        type = getIntent().getStringExtra("type");
        info = getIntent().getStringExtra("info");

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        SearchResultServiceListFragment fragment = SearchResultServiceListFragment.newInstance(type, info);

        // replace leaves this fragment as the only one in id_content.
        transaction.replace(R.id.id_content,
                fragment);
        transaction.commit();

    }

    protected void initListener() {

    }

    protected void initData() {

    }

}
