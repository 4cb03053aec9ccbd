/*
 * Hosts an order-tracking fragment. During view setup, the order id from the "id" intent extra is
 * passed to OrderTraceFragment.newInstance, and the fragment is placed into the id_content
 * container.
 */
package com.example.administrator.rwm.module.others;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * 订单跟踪页面
 */
public class OrderTraceActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private String id;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initViews() {
        init();
    }

    /**
     * 初始化相关参数
     */
    private void init() {
        id = getIntent().getStringExtra("id");
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        OrderTraceFragment fragment = OrderTraceFragment.newInstance(id);
        // replace removes whatever fragment already occupies id_content, so the container ends up
        // holding only this tracking fragment.
        transaction
                .replace(R.id.id_content, fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
