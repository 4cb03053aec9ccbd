/*
 * Lets the signed-in user set a new login password through phone verification: the phone field is
 * filled from the current user and disabled, a code is requested for that phone, and the code plus
 * the new password are posted to setUserLoginPwd. onClick routes the three clickable views, and
 * both the get-code and submit paths re-check the phone text first, so an account with no stored
 * phone can request nothing. The eye toggle flips the visible flag and swaps the password field
 * between masked and plain text.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

/**
 * 设置登录密码 (账户安全里进入): 手机号取当前用户的, 不可改; 短信验证码 + 新密码 (6-20位字母和数字)
 * 发给 setUserLoginPwd。和设置支付密码同一个布局
 */
public class SetLoginPwActivity extends BaseActivity implements View.OnClickListener {
    MaterialEditText account;
    MaterialEditText password;
    MaterialEditText code;
    TextView tv_get_code_reg;
    ImageView eye;
    Toolbar toolbar;
    /**
     * Whether the password is shown as plain text; starts false to match a masked field and flips
     * on every eye tap.
     */
    private boolean visible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_payfor_pw;
    }

    @Override
    protected void initViews() {
        account = (MaterialEditText) findViewById(R.id.account);
        password = (MaterialEditText) findViewById(R.id.password);
        code = (MaterialEditText) findViewById(R.id.code);
        tv_get_code_reg = (TextView) findViewById(R.id.tv_get_code_reg);
        eye = (ImageView) findViewById(R.id.eye);
        // The phone is never typed here; it only comes from initData, so the field is made
        // read-only.
        account.setEnabled(false);
        password.setHint(R.string.hint_pw_rule);
        setTitle("设置登录密码");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        tv_get_code_reg.setOnClickListener(this);
        findViewById(R.id.eye_fl).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserORM user = getUserORM();
        // A missing user or missing phone leaves the field empty, and checkTel then stops both
        // requests with the empty-phone toast.
        account.setText(user == null || user.getPhone() == null ? "" : user.getPhone());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onClick(View view) {
        // Read on every click, even the eye tap that doesn't use it, so both request paths
        // validate exactly the text the field shows.
        String tel = account.getText().toString();
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                if (checkTel(tel)) {
                    sendCodeRequest(tel);
                }
                break;
            case R.id.eye_fl:
                visible = !visible;
                if (visible) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character once the display mode has changed, so
                // typing continues at the end.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
                break;
            case R.id.login:
                // Checks run in a fixed order and stop at the first failure with a single toast:
                // phone, code present, password present, then checkPw; the request is sent only
                // when all of them pass.
                if (!checkTel(tel)) {
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    showToast("请输入密码!");
                    return;
                }
                // The verdict is checkPw's; the toast tells the user the 6-20 letters-and-digits
                // rule.
                if (!checkPw(password.getText().toString())) {
                    showToast("密码格式应为6-20位字母和数字的组合!");
                    return;
                }
                setUserLoginPwdRequest();
                break;
        }
    }

    /**
     * Returns true only for a non-empty phone that checkPhoneNum accepts, and shows a toast for
     * whichever test fails.
     */
    private boolean checkTel(String tel) {
        if (TextUtils.isEmpty(tel)) {
            showToast("手机号码为空!");
            return false;
        }
        if (!checkPhoneNum(tel)) {
            showToast("手机号码格式不正确!");
            return false;
        }
        return true;
    }

    private void sendCodeRequest(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean bean) {
                if (bean == null) {
                    return;
                }
                // Only a status of 100 starts the SendTime countdown on the get-code button and
                // confirms the send; any other status shows the server's info text, and a null
                // bean or a network error leaves the screen unchanged.
                if (bean.getStatus() == 100) {
                    new SendTime(60000, 1000, tv_get_code_reg, SetLoginPwActivity.this).start();
                    showToast("验证码发送成功!");
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int id, Exception e) {
            }
        });
    }

    private void setUserLoginPwdRequest() {
        // The dialog opened here is closed in onSuccess, before the null check, and in onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("phone", account.getText().toString());
        params.put("code", code.getText().toString());
        params.put("password", password.getText().toString());
        // The screen has one password field, so the same value is sent as both password and
        // repassword.
        params.put("repassword", password.getText().toString());
        post(true, HttpService.setUserLoginPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                // The reply is read on two levels: an outer status of 100 with data present means
                // the call went through, and an inner code of 100 means the password was set,
                // which closes the page. Either inner result shows data's info; any other outer
                // result shows the outer info.
                if (bean.getStatus() == 100 && bean.getData() != null) {
                    if (bean.getData().getCode() == 100) {
                        finish();
                    }
                    showToast(bean.getData().getInfo());
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }
}
