/*
 * Shows the order number passed in the "id" extra and offers two ways back, both of which only
 * close this screen.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.TextView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

/**
 * 接任务下单成功页面 (BuyTaskToOrderActivity 下单成功后打开, 带 "id" 订单号)。
 * 下单页已经关闭, 返回就回到打开它的任务详情。
 */
public class BuyTaskFinishActivity extends BaseActivity {

    String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_task_finish;
    }

    @Override
    protected void initViews() {
        setTitle("下单成功");
        id = getIntent().getStringExtra("id");
        TextView orderId = (TextView) findViewById(R.id.buy_task_finish_order_id);
        // A missing extra shows the label alone rather than the text null.
        orderId.setText("订单号：" + (id == null ? "" : id));
    }

    @Override
    protected void initListener() {
        // The title bar's back button and the page button share this one listener.
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.back).setOnClickListener(back);
        findViewById(R.id.buy_task_finish_back).setOnClickListener(back);
    }

    @Override
    protected void initData() {
    }
}
