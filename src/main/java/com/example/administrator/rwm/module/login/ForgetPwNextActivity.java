/*
 * Second step of the password reset: takes the phone number from the "tel" extra, shows it in a
 * disabled field and requests an SMS code at once. The user can ask for the code again, toggle the
 * password between plain and masked text, and submit the code with a new password. Each submit
 * check stops at the first failure with a toast. When the server answers status 100 to the submit,
 * the login screen is opened with FLAG_ACTIVITY_CLEAR_TOP. sendTime is shared by every code
 * request, and each successful send replaces the previous one.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ForgetPwNextActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.eye)
    ImageView eye;

    /**
     * Drives the resend button after a successful send; a new one replaces any running one.
     */
    SendTime sendTime;

    /**
     * Starts this screen with the phone under "tel", which initData reads back.
     */
    public static void goLoginActivity(Activity activity, String username) {
        Intent i = new Intent(activity, ForgetPwNextActivity.class);
        i.putExtra("tel", username);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, including the finish button, plays activity_close as the exit animation.
        overridePendingTransition(0, R.anim.activity_close);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_next;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();//必须调用该方法
    }

    @Override
    protected void initViews() {
        // Disabled so both the resend and the submit use the phone passed in by the first step.
        account.setEnabled(false);

        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        // Sends the first code without a tap; the resend button later calls the same method.
        sendCodeRequest(tel);
    }

    /**
     * false means masked; eye_fl flips it and the icon and transformation follow.
     */
    private boolean visibililtyReg = false;//密码是否显示的状态


    @OnClick({R.id.tv_get_code_reg, R.id.finish, R.id.eye_fl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                String phone = account.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sent only after the phone passes both the empty check and checkPhoneNum.
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.eye_fl:
                // true shows plain text through HideReturnsTransformationMethod, false masks it
                // with PasswordTransformationMethod.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the caret to the end of the password after the switch, so typing continues
                // after the last character.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.login:
                // Checks run in this order: phone empty, phone format, code empty, password empty,
                // checkPw; the first failing check shows its toast and returns before any request.
                String phone2 = account.getText().toString();
                if (TextUtils.isEmpty(phone2)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone2)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPw(password.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-20位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    return;
                }

                changePwdRequest();
                break;
        }
    }

    /**
     * Posts the phone to HttpService.sendCode. Status 100 restarts the countdown and shows a
     * success toast. Any other status shows the server's info text. A null bean or an error only
     * dismisses the dialog.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        try {
                            // Cancels the old countdown first so only one SendTime updates
                            // tv_get_code_reg; an exception from cancel is ignored.
                            if (sendTime != null) {
                                sendTime.cancel();
                            }
                        } catch (Exception e) {
                        }

                        // Passes 60000, 1000, the resend button and this activity to SendTime.
                        sendTime = new SendTime(60000, 1000, tv_get_code_reg, ForgetPwNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 修改密码请求
     */
    private void changePwdRequest() {
        // The progress dialog is dismissed in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Sends the phone, the SMS code and the new password as raw field text.
        params.put("phone", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("password", password.getText().toString());

        post(HttpService.changePwd, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        showToast("密码修改成功!");
                        // Opens the login screen only on status 100; any other status leaves the
                        // user here with the server's message.
                        reStartLogin();
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 重新登录
     */
    private void reStartLogin() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if LoginRwmActivity is already in the task, the activities
        // above it are closed and it comes to the front.
        Intent i = new Intent();
        i.setClass(this, LoginRwmActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
