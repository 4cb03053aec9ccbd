/*
 * Controls one switch that turns push messages on or off. The choice is stored as the boolean
 * preference "push" and sets the application's push alias. initListener finds the switch and
 * attaches its listener, and initData later reads switchBtn to show the stored state. The switch
 * must therefore be found before initData runs.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.base.gaom.baselib.SPUtil.SharedPreferenceUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.view.SwitchView;
import com.gyf.barlibrary.ImmersionBar;

public class PushSetActivity extends BaseActivity {

    private SwitchView switchBtn;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_push;
    }

    @Override
    protected void initViews() {
        setTitle("消息推送设置");
    }

    @Override
    protected void initListener() {
        switchBtn = (SwitchView) findViewById(R.id.switch_btn);
        switchBtn.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                // Only a change made while the view is pressed is acted on. A change from code,
                // such as the setChecked call in initData, writes no preference and does not touch
                // the alias.
                if (view.isPressed()) {
                    if (isChecked) {
                        SharedPreferenceUtil.getInstance().putBoolean("push", true);
                        // With an empty user id, the preference still becomes true but no alias is
                        // set.
                        if (!TextUtils.isEmpty(getUid()))
                            RWMApplication.instance.setAlias(getUid(), PushSetActivity.this);
                    } else {
                        SharedPreferenceUtil.getInstance().putBoolean("push", false);
                        // An empty alias replaces the user id, so this device is no longer tied to
                        // the user.
                        RWMApplication.instance.setAlias("", PushSetActivity.this);
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The default is true, so the switch starts on until the user has turned it off once.
        boolean push = SharedPreferenceUtil.getInstance().getBoolean("push", true);
        if (push) {
            switchBtn.setChecked(true);
        } else {
            switchBtn.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar state set up in initData.
        ImmersionBar.with(this).destroy();
    }
}
