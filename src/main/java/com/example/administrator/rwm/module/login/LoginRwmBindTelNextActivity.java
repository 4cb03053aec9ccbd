/*
 * Runs the second step of phone binding, receiving key, type, status and phone from the previous
 * screen. It shows the number in a disabled field and immediately requests an SMS code for it.
 * When status is "1", a password row is shown and a password is required. The login button
 * validates input and posts phone, key, type, the cleaned code and the optional password to
 * bindPhone. On status 100 the local user table is replaced with the returned user. If reg_status
 * is "0", the user is sent to the profile-completion screen; otherwise the user is stored in the
 * application, a ChangeUserInfoEvent is posted, and the chat login runs before the login screens
 * close.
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

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.TriBindTelBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;

public class LoginRwmBindTelNextActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    @InjectView(R.id.tip)
    TextView tip;
    @InjectView(R.id.fl_pw)
    View fl_pw;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    String key;
    /**
     * Tracks whether the password is shown as plain text. It starts masked (false) and flips on
     * each eye_fl tap.
     */
    private boolean visibililtyReg = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_rwm_sms_next;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();

    }

    @Override
    protected void initViews() {
        // The number comes from the previous screen, so the field is read-only. The resend and
        // login paths still read it and validate it.
        account.setEnabled(false);
        ImmersionBar.with(this).transparentBar().init();
        // Html.fromHtml turns the font and u tags into a colored, underlined agreement span.
        // Tapping tip opens the agreement page in WebActivity.
        tip.setText(Html.fromHtml("点击下一步，即表示你已同意<font color='#fe3c53'>"
                + " 《<u>任务盟用户协议</u>》</font>"));

        title.setText("绑定手机");

    }

    @Override
    protected void initListener() {

    }

    /**
     * status is passed as a string, such as "1". initData and the login checks compare it to "1"
     * to decide whether a password is needed.
     */
    public static void goLoginActivity(Activity activity, String key, String type, String status, String phone) {
        Intent i = new Intent(activity, LoginRwmBindTelNextActivity.class);
        i.putExtra("status", status);
        i.putExtra("key", key);
        i.putExtra("type", type);
        i.putExtra("phone", phone);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    String type;
    String status;
    String phone;

    @Override
    protected void initData() {

        key = getIntent().getStringExtra("key");
        status = getIntent().getStringExtra("status");
        type = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("phone");

        // equals is called on the status extra, so it must be present in the intent. For "1" the
        // password row becomes visible; any other value leaves the layout's visibility unchanged.
        if (status.equals("1")) {

            fl_pw.setVisibility(View.VISIBLE);
        }

        account.setText(phone);

        // The code is requested as soon as the screen opens, so the user need not tap the resend
        // button first. The countdown starts only after a status-100 reply.
        sendCodeRequest(phone);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.tip, R.id.tv_get_code_reg, R.id.finish, R.id.eye_fl, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tip:
                Intent intent = new Intent(LoginRwmBindTelNextActivity.this, WebActivity.class);
                intent.putExtra("url", HttpService.xieyi);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_get_code_reg:
                // A resend applies the same empty and format checks as the previous screen before
                // calling sendCodeRequest again.
                String s = account.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(s)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.eye_fl:
                // When true, HideReturnsTransformationMethod shows the password as plain text and
                // the open-eye icon is used. When false, PasswordTransformationMethod masks it
                // again with the closed-eye icon.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // After the display method changes, the cursor is placed back at the end of the
                // text so typing continues after the last character.
                CharSequence text = password.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            case R.id.login:
                s = account.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(s)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The checks run in order: number, code, then password only when status is "1".
                // The first failure shows a toast and stops before LoginRequest.
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请输入短信验证码!");
                    return;
                }


                if (status.equals("1") && TextUtils.isEmpty(password.getText().toString())) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The empty check comes first, so checkPw only sees non-empty text. A rejection
                // uses a long toast.
                if (status.equals("1") && !checkPw(password.getText().toString())) {
                    Toast.makeText(this, "密码格式应为6-20位字母和数字的组合!", Toast.LENGTH_LONG).show();
                    return;
                }

                LoginRequest();

                break;
        }
    }

    /**
     * The progress dialog shown here is dismissed first thing in both onSuccess and onError.
     */
    private void LoginRequest() {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<String, String>();
        // Sends the phone field from the intent, which initData also copied into the disabled
        // account field.
        params.put("phone", phone);//手机号
        params.put("key", key);
        params.put("type", type);
        String codeStr = code.getText().toString();

        // trim removes the outer whitespace and replaceAll removes the inner spaces. For example,
        // " 12 34 " becomes "12 34" and then "1234".
        codeStr = codeStr.trim().replaceAll(" ", "");

        params.put("code", codeStr);//短信验证码


        // The password parameter is added only when a password was required on this screen.
        if (status.equals("1")) {
            params.put("password", password.getText().toString()); //密码
        }


        post(HttpService.bindPhone, params, TriBindTelBean.class, false, new INetCallBack<TriBindTelBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final TriBindTelBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // The row counts are logged before deleteAll, after it, and after add.
                        // Deleting first means the new user replaces any rows stored earlier.
                        UserDao userDao = new UserDao(mContext);
                        List<UserORM> userORMs = userDao.queryForAll();
                        if (userORMs != null) {
                            Log.e("rwmdev query1 size1 = ", "" + userORMs.size());
                        }
                        // 清除数据
                        userDao.deleteAll();

                        List<UserORM> userORMs1 = userDao.queryForAll();
                        if (userORMs1 != null) {
                            Log.e("rwmdev query1 size1 = ", "" + userORMs1.size());
                        }

                        // Built from the reply's data object in the order of the constructor's
                        // parameters.
                        UserORM userORM = new UserORM(
                                bean.getData().getUid(),
                                bean.getData().getPhone(),
                                bean.getData().getUsername(),
                                bean.getData().getType(),
                                bean.getData().getReg_status(),
                                bean.getData().getToken(),
                                bean.getData().getStatus(),
                                bean.getData().getHead_pic(),
                                bean.getData().getNick_name(),
                                bean.getData().getSex(),
                                bean.getData().getSignature(),
                                bean.getData().getBg_pic(),
                                bean.getData().getBirthday()
                        );
                        userDao.add(userORM);

                        List<UserORM> userORMs2 = userDao.queryForAll();

                        if (userORMs2 != null) {
                            Log.e("rwmdev query1 size1 = ", "" + userORMs2.size());
                        }


                        //判断是否需要完善资料 reg_status
                        if (userORM.getReg_status().equals("0")) {
                            // On this branch the user is saved only to the database, not to
                            // RWMApplication or the chat login. All three login screens, including
                            // this one, are closed.
                            LoginRwmImproveInfoActivity.goLoginActivity(LoginRwmBindTelNextActivity.this, "LoginRwmBindTelNextActivity");
                            showToast("请完善个人信息!");
                            finishActivity(LoginRwmActivity.class);
                            finishActivity(LoginRwmBindTelActivity.class);
                            finishActivity(LoginRwmBindTelNextActivity.class);
                        } else {
                            // The application-wide user must be set before loginEMClient, because
                            // its success callback reads the username, avatar and nickname back
                            // from RWMApplication.
                            RWMApplication.getInstance().setUserORM(userORM);

                            RxBus.getDefault().post(new ChangeUserInfoEvent());

                            showToast("绑定成功!");

                            // The chat login uses the username from the reply, the same value that
                            // was just stored.
                            loginEMClient(userORM.getUsername());   //登陆 环信
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    // A null reply is reported as a bind failure, the same as onError.
                    showToast("绑定失败!");
                }
            }

            @Override
            public void onAfter(Object originalResponse) {
            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
                showToast("绑定失败!");
            }
        });
    }

    /**
     * Posts only the phone number to sendCode. The reply's status decides whether the resend
     * countdown starts or the server's info text is shown.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<String, String>();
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
                        // SendTime receives 60000 ms in total and 1000 ms per tick, which is 60
                        // one-second ticks, driving tv_get_code_reg.
                        SendTime sendTime = new SendTime(60000, 1000, tv_get_code_reg, LoginRwmBindTelNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object originalResponse) {
            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * Logs into the chat client under the given username. Success and failure both end by closing
     * this screen and the two earlier login screens.
     */
    private void loginEMClient(final String username) {
        EMClient.getInstance().login(username, "123456", new EMCallBack() {

            @Override
            public void onSuccess() {
                // Runs on the UI thread because the work below touches the keyboard, toasts and
                // activity finishing.
                runOnUiThread(new Runnable() {
                    public void run() {

                        // Building the local contact from RWMApplication's user is wrapped in
                        // try/catch, so any exception is printed and group and conversation
                        // loading still runs.
                        try {
                            EaseUser easeUserMe = new EaseUser(RWMApplication.getInstance().getUserORM().getUsername());
                            // The avatar URL is the HttpService.IP_s prefix joined to the stored
                            // head_pic path.
                            easeUserMe.setAvatar(HttpService.IP_s + RWMApplication.getInstance().getUserORM().getHead_pic());
                            easeUserMe.setNick(RWMApplication.getInstance().getUserORM().getNick_name());

                            DemoHelper.getInstance().savePeopel(easeUserMe);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Loads the client's groups and conversations once the login has
                        // succeeded.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();

                        Log.e("rwmdev", "登录聊天服务器成功");

                        KeyBoardUtils.closeKeybord(LoginRwmBindTelNextActivity.this);

                        Utils.makeToastAndShow(LoginRwmBindTelNextActivity.this, "登录成功!");
                        // Finishing here, followed by finishActivity for each login class, closes
                        // the whole binding flow in one step.
                        finish();

                        finishActivity(LoginRwmActivity.class);
                        finishActivity(LoginRwmBindTelActivity.class);
                        finishActivity(LoginRwmBindTelNextActivity.class);

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            // On failure the flow still closes without any message. The user record written
            // earlier stays in the database and in RWMApplication.
            @Override
            public void onError(int code, String message) {
                Log.e("rwmdev", "登录聊天服务器失败");

                KeyBoardUtils.closeKeybord(LoginRwmBindTelNextActivity.this);
                dismissDialog();

                finish();
                finishActivity(LoginRwmActivity.class);
                finishActivity(LoginRwmBindTelActivity.class);
                finishActivity(LoginRwmBindTelNextActivity.class);


            }
        });

    }


}
