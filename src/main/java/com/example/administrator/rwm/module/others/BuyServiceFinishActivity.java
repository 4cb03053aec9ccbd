/*
 * Order-success screen. It reads the order id and an int type from the intent and styles the
 * toolbar with ImmersionBar. Its single button opens TaskDetailActivity with the id, the current
 * user's uid and the type, then closes this screen.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.task.TaskDetailActivity;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 下单成功页面
 */

public class BuyServiceFinishActivity extends BaseActivity {

    String id;
    int type;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_service_finish;
    }

    @Override
    protected void initViews() {
        setTitle("下单成功");
        id = getIntent().getStringExtra("id");
        // type falls back to 0 when the intent has no "type" extra.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        toolbar = findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in initData.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife injection runs after the base onCreate, then binds the button's clicks to
        // onClick.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.publishservice_over_go_tasklist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publishservice_over_go_tasklist:
                Intent intent = new Intent(this, TaskDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("uid", getUid());
                // The type is sent as a string, so 0 becomes "0".
                intent.putExtra("type", type + "");
                startActivity(intent);
                // Finishing this screen means going back from task details skips the success page.
                finish();
                break;
        }
    }
}
