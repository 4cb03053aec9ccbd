/*
 * Screen that lets the current user (getUid) set a pay password, confirmed by an SMS code sent to
 * a phone number the caller passes in. goLoginActivity starts it with that number as the tel
 * extra, and initData puts the number into the disabled account field. onClick drives everything:
 * it requests a code, toggles password visibility, or validates all inputs before posting the new
 * password. Both requests go through the base post helper, whose callbacks close the progress
 * dialog and report the server's info text.
 */
package com.example.administrator.rwm.module.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashMap;

public class SetPayForPwActivity extends BaseActivity{
    public static final int BC_SMS_RECEIVE = 1001;
    @InjectView(R.id.account)
    MaterialEditText account;                //手机号
    @InjectView(R.id.password)
    MaterialEditText password; //密码

    @InjectView(R.id.code)
    MaterialEditText code;
    Toolbar toolbar;

    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    @InjectView(R.id.eye)
    ImageView eye;
    /**
     * Tracks whether the password is shown as plain text. It starts false, matching the masked
     * state, and each eye_fl click flips it.
     */
    private boolean visibililtyReg = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Opens this screen with the phone number under the tel extra, which initData later reads. The
     * open animation is set right after startActivity so it applies to this transition.
     */
    public static void goLoginActivity(Activity activity, String username){
        Intent intent = new Intent(activity,SetPayForPwActivity.class);
        intent.putExtra("tel",username);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_payfor_pw;
    }

    @Override
    protected void initViews() {
        // The number comes from the caller and cannot be edited here, so the code and the password
        // are tied to it.
        account.setEnabled(false);
        setTitle("设置支付密码");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        // Asks for the SMS permission while listeners are set up. Both outcomes are ignored, so
        // the screen carries on whether or not the permission is granted.
        PermissionRequest.requestPermission321SMS(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful() {
            }
            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is missing, getStringExtra returns null and the field shows empty text. The
        // empty checks in onClick then catch it.
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @OnClick({R.id.tv_get_code_reg, R.id.eye_fl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_reg:
                // Empty and malformed numbers get separate messages, and both stop before any
                // request is sent.
                String tel = account.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    Toast.makeText(SetPayForPwActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(tel)) {
                    Toast.makeText(SetPayForPwActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.eye_fl:
                // Flipping the flag before the branch means the first click (false to true) shows
                // the open-eye icon and plain text.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // After the transformation changes, the cursor is put back at the end of the text.
                // For example, with 6 characters the selection becomes position 6.
                CharSequence charSequenceReg = password.getText();
                if (charSequenceReg instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequenceReg;
                    Selection.setSelection(spanText, charSequenceReg.length());
                }
                break;
            case R.id.login:
                // Checks run in the order number, code, password. The first failure shows its own
                // message and returns before doRegisterRequest.
                String tel1 = account.getText().toString();
                if (TextUtils.isEmpty(tel1)) {
                    Toast.makeText(SetPayForPwActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(tel1)) {
                    Toast.makeText(SetPayForPwActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(SetPayForPwActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                doRegisterRequest();
                break;
        }
    }


    /**
     * 发送验证码
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone",username);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean bean) {
                dismissDialog();

                if (bean != null) {
                    if(bean.getStatus() == 100){
                        // The countdown is started only when the server reports status 100. Any
                        // other status shows the server's info text, and a null bean shows
                        // nothing.
                        SendTime sendTime = new SendTime(60000, 1000, tv_get_code_reg, SetPayForPwActivity.this);
                        sendTime.start();

                        showToast("验证码发送成功!");
                    }else {
                        showToast(bean.getInfo());
                    }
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

    /**
	 * 设置支付密码请求
	 */
	private void doRegisterRequest() {
        // The dialog opened here is closed by dismissDialog in both onSuccess and onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("phone",account.getText().toString());
        params.put("code",code.getText().toString());
        params.put("uid",getUid());
		params.put("paypwd", password.getText().toString());
		params.put("repaypwd", password.getText().toString());

        post(true, HttpService.setUserPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    // Success needs both the outer status and the data code to be 100. For
                    // example, status 100 with data code 101 keeps the screen open and shows the
                    // info text.
                    if(bean.getStatus() == 100){
                        if(bean.getData().getCode() == 100){
                            // finish runs before the toast, so the message still appears as the
                            // screen closes with its close animation.
                            finish();
                            showToast(bean.getInfo());
                        }else {
                            showToast(bean.getInfo());
                        }
                    }else {
                        showToast(bean.getInfo());
                    }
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
