/*
 * Collects a phone number for SMS login and asks the server whether that number can log in by
 * code. Clicking login checks the text, shows a progress dialog and posts the number. A status of
 * 100 opens LoginRwmSmsNextActivity with that number. Any other status opens a dialog that either
 * starts registration for the number or clears the field for a new one.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class LoginRwmSmsActivity extends BaseActivity {


    @InjectView(R.id.account)
    EditText account;

    /**
     * Starts this screen from the given activity with the opening animation and no exit animation
     * for the caller.
     */
    public static void goLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, LoginRwmSmsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * The keyboard is closed and the closing animation is set right after super.finish(), because
     * a pending transition applies to the finish call just made.
     */
    @Override
    public void finish() {
        super.finish();
        KeyBoardUtils.closeKeybord(this);
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_rwm_sms;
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

    /**
     * Empty text and a number that checkPhoneNum rejects each show a toast and return before any
     * request. Only a non-empty, accepted number reaches checkCodeLoginRequest.
     */
    @OnClick({R.id.finish, R.id.login, R.id.tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.login:
                String phone = account.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (!checkPhoneNum(phone)) {
                        Toast.makeText(LoginRwmSmsActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    checkCodeLoginRequest();

                } else {
                    Toast.makeText(LoginRwmSmsActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;

                }
                break;

        }
    }

    private void checkCodeLoginRequest() {
        // The number is read once and captured here, so the next screen and the register dialog
        // both get the value that was sent, even if the field changes while the request runs.
        final String username = account.getText().toString();
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        post(HttpService.checkCodeLogin, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean result) {
                // The progress dialog is dismissed on every success callback, including a null
                // result, which then does nothing more.
                dismissDialog();
                if (result != null) {
                    if (result.getStatus() == 100) {

                        LoginRwmSmsNextActivity.goLoginActivity(LoginRwmSmsActivity.this, username);

                    } else {

                        // Any status other than 100 takes this branch. The keyboard is hidden
                        // first so it does not cover the two-button dialog.
                        KeyBoardUtils.closeKeybord(LoginRwmSmsActivity.this);
                        DialogUtil.show2Btn(LoginRwmSmsActivity.this, "该号码未注册，是否现在注册？", "去注册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Registering passes the same number to RegisterRwmNextActivity
                                // and finishes this screen. The other button empties the field and
                                // reopens the keyboard on it.
                                RegisterRwmNextActivity.goLoginActivity(LoginRwmSmsActivity.this, username);
                                dialog.dismiss();
                                finish();

                            }
                        }, "换其他号码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                account.setText("");
                                KeyBoardUtils.openKeybord(account, LoginRwmSmsActivity.this);

                            }
                        });
                    }
                }
            }

            @Override
            public void onAfter(Object object) {
            }

            @Override
            public void onError(int type, Exception exception) {
                // A network failure only dismisses the dialog and leaves the typed number in place
                // for a retry.
                dismissDialog();
            }
        });

    }

}
