/*
 * First step of changing the bound phone number: shows the current number from the intent extra
 * "t", sends a code to it and checks the code with the server. A code request goes straight to the
 * server, with no number validation or existence check. A successful send starts a 60 second
 * countdown on the code button. When both the outer status and the nested code are 100,
 * ChangeBindTelNext2Activity is opened. This screen stays open until that activity closes it.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ChangeBindTelNextActivity extends BaseActivity {
    /**
     * Declared as a TextView; in this code its text comes only from the intent extra.
     */
    TextView et_des;
    TextView tv_get_code_reg;
    EditText code;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_tel_next;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        setTitle("验证当前手机");
    }

    @Override
    protected void initListener() {
        et_des = (TextView) findViewById(R.id.et_des);
        tv_get_code_reg = (TextView) findViewById(R.id.tv_get_code_reg);
        code = (EditText) findViewById(R.id.code);
        et_des.setText(getIntent().getStringExtra("t"));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is required to be non-empty; the number is taken as displayed.
                if (!TextUtils.isEmpty(code.getText().toString())){
                    checkLinkCodeRequest(et_des.getText().toString(),code.getText().toString());
                }else{
                    showToast("请填写验证码!");
                }
            }
        });
        findViewById(R.id.tv_get_code_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever text is shown, even an empty string.
                sendCodeRequest(et_des.getText().toString());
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
    Toolbar toolbar;
    /**
     * Success starts a countdown of 60000 ms in 1000 ms steps on the code button and confirms with
     * a toast; any other status shows the server's info text.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean checkPhoneExistsBean) {
                dismissDialog();
                if (checkPhoneExistsBean != null) {
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        SendTime sendTimeResetPass = new SendTime(60 * 1000, 1000, tv_get_code_reg,
                                ChangeBindTelNextActivity.this);
                        sendTimeResetPass.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object checkPhoneExistsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }
    /**
     * Sends uid, phone and code with no type field, while the same endpoint's call in
     * ChangeBindTelNext2Activity adds type 1; the progress dialog opens first, and a null body or
     * an error dismisses it.
     */
    private void checkLinkCodeRequest(String phone, String code) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("phone", phone);
        params.put("code", code);
        post(true, HttpService.checkLinkCode, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean checkPhoneExistsBean) {
                if (checkPhoneExistsBean != null) {
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        // Both the outer status and the nested code must be 100 to move on.
                        if (checkPhoneExistsBean.getData().getCode() ==100) {
                            // Opens the new-number screen without finishing this one;
                            // ChangeBindTelNext2Activity closes it once the new number is
                            // confirmed.
                            readyGo(ChangeBindTelNext2Activity.class);
                        }

                        // The nested info text is shown whatever the nested code was.
                        showToast(checkPhoneExistsBean.getData().getInfo());
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object checkPhoneExistsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }

}
