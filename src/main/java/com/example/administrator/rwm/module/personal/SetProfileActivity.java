/*
 * Screen for editing the user's profile text. It shows the current text passed in as the t extra,
 * checks the new text's length on save, and posts it with the user id. On status 100 it hands the
 * text back to the caller with result code 102 and closes. Other statuses show the server's info
 * text.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class SetProfileActivity extends BaseActivity {
    Toolbar toolbar;
    EditText et_des;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    protected void initViews() {
        setTitle("设置简介");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        // Without the t extra the field stays empty. With it, the cursor goes to the end, for
        // example to position 12 after a 12-character text.
        if (getIntent().getStringExtra("t") != null) {
            et_des.setText(getIntent().getStringExtra("t"));
            et_des.setSelection(getIntent().getStringExtra("t").length());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_des.getText().toString())) {
                    showToast("请填写简介!");
                } else if (!(et_des.getText().toString().length() >= 5 && et_des.getText().toString().length() <= 140)) {
                    showToast("简介，5-140个字");
                } else {
                    setProfileRequest(et_des.getText().toString());
                }
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void setProfileRequest(String profile) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("profile", profile);
        post(true, HttpService.setUserProfile, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        Intent intent = new Intent();
                        // The result carries the field's text at response time under info, for the
                        // activity that started this one for a result.
                        intent.putExtra("info", et_des.getText().toString());
                        setResult(102, intent);
                        finish();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                // A failed request only closes the dialog and leaves the text in place for another
                // try.
                dismissDialog();
            }

        });

    }
}
