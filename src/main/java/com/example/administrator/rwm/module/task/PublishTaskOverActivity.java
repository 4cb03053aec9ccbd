/*
 * Shows the screen that appears after a task is published, reading the published task's id and
 * type from the starting intent. Its one button opens TaskDetailActivity for that task. It then
 * finishes this screen together with ThrItemActivity and AllItemActivity.
 */
package com.example.administrator.rwm.module.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.gyf.barlibrary.ImmersionBar;

public class PublishTaskOverActivity extends BaseActivity {


    String id;//获取发布的任务
    Toolbar toolbar;
    int type;//获取发布的类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishtask_over;
    }

    @Override
    protected void initViews() {
        setTitle("任务发布成功");
        id = getIntent().getStringExtra("id");
        // If the intent has no int extra named "type", type falls back to 0.
        type = getIntent().getIntExtra("type", 0);

    }

    @Override
    protected void initListener() {
    }

    @ Override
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
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the button's click listener through the generated injector.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.publishservice_over_go_tasklist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publishservice_over_go_tasklist:
                Intent intent = new Intent(this, TaskDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("uid", getUid());
                // type is sent as a String, so 0 becomes "0", because TaskDetailActivity reads it
                // with getStringExtra.
                intent.putExtra("type", type + "");
                startActivity(intent);
                // The detail screen is started before the earlier screens are finished, so there
                // is always an activity left to show.
                finishActivity(PublishTaskOverActivity.class);
                finishActivity(ThrItemActivity.class);
                finishActivity(AllItemActivity.class);
                break;
        }
    }


}
