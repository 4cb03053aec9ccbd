/*
 * Shows the guide layout and waits for its start button, which records that the guide was seen and
 * moves on to MainActivity; initViews and initData do nothing.
 */
package com.example.administrator.rwm.module.welcome;

import android.view.View;

import com.base.gaom.baselib.baseutil.SharedPrefsStrListUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.mainpage.MainActivity;

/**
 * 首次启动的引导页, 看过后记下 isFirstIn, 以后启动直接进主页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores "1" under isFirstIn through SharedPrefsStrListUtil before leaving; this
                // button is the only place in this class that writes the flag.
                SharedPrefsStrListUtil.putStringValue(mContext, "isFirstIn", "1");
                readyGoThenKill(MainActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
    }
}
