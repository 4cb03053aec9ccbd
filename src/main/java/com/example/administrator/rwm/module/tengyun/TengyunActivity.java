/*
 * Shows a single TengyunFragment built from the launching intent's "sid" extra. init creates it
 * when the views are set up and places it in R.id.id_content.
 */
package com.example.administrator.rwm.module.tengyun;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

public class TengyunActivity extends BaseActivity {


    private FragmentManager fragmentManager;//fragment 管理器
    private String sid;
    private String title;


    @Override
    protected int getLayoutId() {

        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {

        init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    private void init() {
        sid = getIntent().getStringExtra("sid");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        TengyunFragment fragment = TengyunFragment.newInstance(sid);
        // replace removes any fragment already in the container before adding this one, and the
        // change takes effect only after commit.
        transaction.replace(R.id.id_content, fragment);

        transaction.commit();
    }


}
