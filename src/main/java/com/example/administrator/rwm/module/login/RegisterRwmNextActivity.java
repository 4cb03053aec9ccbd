/*
 * Second registration screen: it shows the phone number passed in as the "tel" extra in a disabled
 * field, requests an SMS code for it as soon as data is loaded, and lets the user resend the code,
 * toggle password visibility, open the user agreement and submit. One onClick handles every bound
 * view by switching on its id. Submitting runs the field checks in order and posts phone, code and
 * password. On status 100 it replaces the locally stored users with the returned one, opens the
 * profile-completion screen and calls finishActivity for the login and registration screen
 * classes.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.example.administrator.rwm.data.LoginBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;

public class RegisterRwmNextActivity extends BaseActivity {
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.tip)
    TextView tip;

    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.code)
    EditText code;

    @InjectView(R.id.eye)
    ImageView eye;
    /**
     * Tracks whether the password is shown as plain text; it starts false, so the first eye_fl tap
     * reveals the password.
     */
    private boolean visibililtyReg = false;

    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made by the init call in initViews.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Entry point from the previous step: the number goes in the "tel" extra that initData reads
     * back, and the open animation pairs with the close animation in finish.
     */
    public static void goLoginActivity(Activity activity,String username) {
        Intent i = new Intent(activity, RegisterRwmNextActivity.class);
        i.putExtra("tel",username);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open,0);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the close animation is used for every call to finish,
        // including the one from the finish button.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_next;
    }

    @Override
    protected void initViews() {
        // The number comes from the previous screen and cannot be edited here; the checks in
        // onClick still validate it.
        account.setEnabled(false);
        ImmersionBar.with(this).transparentBar().init();
        // The agreement name is coloured and underlined through HTML; tapping tip opens the
        // agreement in WebActivity.
        tip.setText(Html.fromHtml("点击下一步，即表示你已同意"+"<font color='#fe3c53'> 《<u>任务盟用户协议</u>》</font>"));
    }

    @Override
    protected void initListener() {
        // Neither callback does anything, so the screen carries on the same way whether or not the
        // SMS permission is granted.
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
        String tel = getIntent().getStringExtra("tel");
        account.setText(tel);
        // The first code is requested straight away on entry; later requests go through
        // tv_get_code_reg, which checks the number first.
        sendCodeRequest(tel);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.login,R.id.tv_get_code_reg,R.id.eye_fl,R.id.finish,R.id.tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpService.xieyi);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_get_code_reg:
                String s = account.getText().toString();
                // Each check stops with a toast, so an empty or malformed number never reaches
                // sendCodeRequest from this tap.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                boolean flag = checkPhoneNum(s);
                if (!flag) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.eye_fl:
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    // HideReturnsTransformationMethod shows the characters as typed; the else
                    // branch masks them again with PasswordTransformationMethod.
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text; for a six-character password the selection is set to 6.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.login:
                //点击下一步
                String s1 = account.getText().toString();
                // Checks run in this order, and the first failure shows its toast and breaks:
                // empty phone, phone format, empty code, empty password, then checkPw. Only when
                // all pass is doRegisterRequest called, and it reads the same fields again.
                if (TextUtils.isEmpty(s1)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    break;
                }
                boolean flag1 = checkPhoneNum(s1);
                if (!flag1) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPw(password.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-20位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    break;
                }
                doRegisterRequest();
                break;
        }
    }

    /**
     * 发送短信验证码
     *
     * @param s
     */
    private void sendCodeRequest(final String s) {
        // The request body holds just the phone number under the "phone" key.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", s);
        post(HttpService.sendCode, map, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean checkPhoneExistsBean) {
                dismissDialog();
                if (checkPhoneExistsBean != null) {
                    // Only status 100 starts SendTime on tv_get_code_reg with 60 * 1000 = 60000
                    // and 1000. Any other status shows the server's info text, and a null bean
                    // shows nothing.
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        SendTime sendTime = new SendTime(60 * 1000, 1000, tv_get_code_reg, RegisterRwmNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int which, Exception ex) {
                // A failed request only dismisses the dialog; no toast tells the user.
                dismissDialog();
            }
        });
    }


    public static final int BC_SMS_RECEIVE = 1001;

    /**
     * 注册
     */
    private void doRegisterRequest() {
        // The dialog shown here is closed by dismissDialog in onSuccess or onError.
        showProgressDialog1();//显示dialog
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", account.getText().toString());
        map.put("code", code.getText().toString());
        map.put("password", password.getText().toString());
        post(HttpService.doRegister, map, LoginBean.class, false, new INetCallBack<LoginBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(LoginBean loginBean) {
                dismissDialog();
                if (loginBean != null) {
                    if (loginBean.getStatus() == 100) {
                        //修改db的，删除全部数据，并保存user数据
                        UserDao userDao0 = new UserDao(mContext);
                        // The three queryForAll calls only log row counts: before clearing, after
                        // clearing and after adding. With two stored users they would read 2, 0
                        // and then 1 if deleteAll removes every row.
                        List<UserORM> query1 = userDao0.queryForAll();
                        if (query1 != null)
                            Log.e("dev query1 size1 = ", "" + query1.size());
                        // Clearing before add leaves a single user row, the one just registered,
                        // with its token and profile fields taken from loginBean's data.
                        userDao0.deleteAll();
                        List<UserORM> query2 = userDao0.queryForAll();
                        if (query2 != null)
                            Log.e("dev query1 size1 = ", "" + query2.size());
                        //再插入新数据
                        UserORM userORM = new UserORM(loginBean.getData().getUid(), loginBean.getData().getPhone(),
                                loginBean.getData().getUsername(), loginBean.getData().getType(),
                                loginBean.getData().getReg_status(), loginBean.getData().getToken(),
                                loginBean.getData().getStatus(), loginBean.getData().getHead_pic(),
                                loginBean.getData().getNick_name(), loginBean.getData().getSex(),
                                loginBean.getData().getSignature(), loginBean.getData().getBg_pic(),
                                loginBean.getData().getBirthday());
                        userDao0.add(userORM);
                        List<UserORM> query3 = userDao0.queryForAll();
                        if (query3 != null)
                            Log.e("dev query1 size1 = ", "" + query3.size());

                        // The next screen is started before finishActivity is called for
                        // LoginRwmActivity, this class, RegisterRwmActivity and
                        // LoginRwmSmsActivity.
                        LoginRwmImproveInfoActivity.goLoginActivity(RegisterRwmNextActivity.this);
                        showToast("注册成功,请完善个人信息!");
                        finishActivity(LoginRwmActivity.class);
                        finishActivity(RegisterRwmNextActivity.class);
                        finishActivity(RegisterRwmActivity.class);
                        finishActivity(LoginRwmSmsActivity.class);
                    } else {
                        // Any other status shows the server's info text and leaves the stored
                        // users as they were.
                        showToast(loginBean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object data) {
            }

            @Override
            public void onError(int which, Exception ex) {
                // On a network error the dialog is closed and the fields stay filled, so the user
                // can submit again.
                dismissDialog();
            }
        });
    }


}
