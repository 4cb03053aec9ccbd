/*
 * First step of the password reset: the user enters a phone number and the text of an image code
 * that CodeUtils draws, shown in the eye view. Tapping eye_fl draws a new image. On submit the
 * phone and the typed code are checked, and the typed code must equal CodeUtils' current code.
 * Then the phone is posted to changePwdPhone. Status 100 opens ForgetPwNextActivity with the same
 * phone; any other status shows the server's text and draws a fresh code.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.CodeUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ForgetPwRwmActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.eye)
    ImageView eye;

    /**
     * Starts this screen with no extras; the phone is typed here.
     */
    public static void goLoginActivity(Activity activity) {
        Intent i = new Intent(activity, ForgetPwRwmActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Also closes the soft keyboard on every finish before the exit animation.
        KeyBoardUtils.closeKeybord(this);
        overridePendingTransition(0, R.anim.activity_close);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pw_rwm;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();//必须调用该方法
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
        // Draws the first code when the views are set up; login compares the typed text with the
        // code field of the same CodeUtils instance.
        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
        eye.setImageBitmap(bitmap);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.eye_fl, R.id.finish, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_fl:
                // A new image replaces the code, so text typed from the previous image no longer
                // matches.
                Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                eye.setImageBitmap(bitmap);
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.login:
                String phone = account.getText().toString();
                String codes = code.getText().toString();
                // Order of checks: phone empty, code empty, phone format, image code match; the
                // first failure shows a toast and returns.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(codes)) {
                    Toast.makeText(this, "验证码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(phone)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // equals is exact and case-sensitive, so a typed "ab12" fails against "Ab12".
                if (!CodeUtils.getInstance().code.equals(codes)) {
                    Toast.makeText(this, "验证码不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePwdPhoneRequest();
                break;
        }
    }

    /**
     * 修改密码请求
     */
    private void changePwdPhoneRequest() {
        // final so the callback can pass to the next screen the phone read when the request was
        // sent.
        final String username = account.getText().toString();
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);

        post(HttpService.changePwdPhone, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // This screen is not finished, so it stays in the back stack under
                        // ForgetPwNextActivity.
                        ForgetPwNextActivity.goLoginActivity(ForgetPwRwmActivity.this, username);
                    } else {
                        showToast(bean.getInfo());
                        // A new code after a rejected request makes the user read the code again
                        // before retrying.
                        Bitmap bitmap = CodeUtils.getInstance().createBitmap();
                        eye.setImageBitmap(bitmap);
                    }
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
                // On a network error only the dialog is dismissed; the current image code stays
                // valid.
                dismissDialog();
            }
        });
    }
}
