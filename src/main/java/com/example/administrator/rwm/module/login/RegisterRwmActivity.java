/*
 * First registration step: collects a phone number, checks its format locally, then asks the
 * server through checkPhoneExists whether it may be used. A status of 100 moves on to
 * RegisterRwmNextActivity with the number; any other status shows the server's info message.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class RegisterRwmActivity extends BaseActivity {


    @InjectView(R.id.account)
    EditText account;

    /**
     * Opens this screen with the opening animation; the calling activity is not finished and stays
     * underneath.
     */
    public static void goLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, RegisterRwmActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * As on the SMS login screen, the keyboard is closed and the closing animation is set after
     * super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        KeyBoardUtils.closeKeybord(this);
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_rwm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).transparentBar().init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.finish, R.id.forget_pw, R.id.login, R.id.tip})
    public void onClick(View view) {
        switch (view.getId()) {
            // finish and forget_pw share one branch, so both just close this screen.
            case R.id.finish:
            case R.id.forget_pw:
                finish();
                break;
            case R.id.login:
                // Empty text and a number that checkPhoneNum rejects each stop with a toast before
                // the dialog opens or a request is sent.
                String phone = account.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (!checkPhoneNum(phone)) {
                        Toast.makeText(RegisterRwmActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(RegisterRwmActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;

                }
                checkPhoneExistsRequest(account.getText().toString());
                break;

        }
    }

    private void checkPhoneExistsRequest(final String username) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        post(HttpService.checkPhoneExists, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean result) {

                // On status 100 the dialog is left open while RegisterRwmNextActivity starts.
                // Other statuses and a null result dismiss it, and only a non-null result shows a
                // message.
                if (result != null) {
                    if (result.getStatus() == 100) {
                        RegisterRwmNextActivity.goLoginActivity(RegisterRwmActivity.this, username);

                    } else {
                        dismissDialog();
                        showToast(result.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object object) {
            }

            @Override
            public void onError(int type, Exception exception) {
                // A network error dismisses the dialog and shows no toast.
                dismissDialog();
            }
        });

    }

    /**
     * Only passes through to the base implementation.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
