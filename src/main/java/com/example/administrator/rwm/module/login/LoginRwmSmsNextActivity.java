/*
 * Second step of SMS login. It receives the phone number from the previous screen, sends a
 * verification code to it as soon as the screen opens, and logs in with the number plus the code.
 * A successful login replaces the locally stored user with the one returned and sets an alias on
 * RWMApplication for its uid. A user with reg_status "0" then goes to LoginRwmImproveInfoActivity;
 * any other user is stored on the application and logged into chat. Each time the server accepts a
 * code send, a SendTime is started on tv_get_code_reg.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.LoginBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.List;

public class LoginRwmSmsNextActivity extends BaseActivity {


    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.code)
    EditText code;
    @InjectView(R.id.tv_get_code_reg)
    TextView tv_get_code_reg;
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * The number travels in the "tel" extra, which initData reads back.
     */
    public static void goLoginActivity(Activity activity, String tel) {
        Intent intent = new Intent(activity, LoginRwmSmsNextActivity.class);
        intent.putExtra("tel", tel);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }
    /**
     * Unlike the first screen, this finish does not close the keyboard; it only sets the closing
     * animation after super.finish().
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_rwm_sms_next;
    }

    @Override
    protected void initViews() {
        // The number field is disabled because its value comes from the previous screen, so the
        // user cannot edit the number the code is sent to.
        account.setEnabled(false);
        ImmersionBar.with(this).transparentBar().init();
    }

    @Override
    protected void initListener() {

        // Requests SMS permission through PermissionRequest. Both outcomes are ignored, so the
        // flow continues whether or not permission is granted.
        PermissionRequest.requestPermission321SMS(LoginRwmSmsNextActivity.this, new PermissionRequest.PermissionCallback() {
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
        // A code is requested as soon as the screen loads, so the user does not have to press
        // tv_get_code_reg for the first one.
        String accountnum = getIntent().getStringExtra("tel");
        account.setText(accountnum);
        sendCodeRequest(accountnum);

    }

    @OnClick({R.id.finish,R.id.tv_get_code_reg, R.id.login,R.id.tip})
    public void onClick(View view) {

        switch (view.getId()) {
            // Resend runs the same empty and format checks as login and then posts the current
            // field text.
            case R.id.tv_get_code_reg:
                String phone = account.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (!checkPhoneNum(phone)) {
                        Toast.makeText(LoginRwmSmsNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(LoginRwmSmsNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeRequest(account.getText().toString());
                break;
            case R.id.finish:
                finish();
                break;
            case R.id.login:
                phone = account.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    if (!checkPhoneNum(phone)) {
                        Toast.makeText(LoginRwmSmsNextActivity.this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(LoginRwmSmsNextActivity.this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Login adds one more check: an empty code shows a toast instead of sending the
                // request.
                if (TextUtils.isEmpty(code.getText().toString())){
                    showToast("请输入短信验证码!");
                }else {
                    codeLoginRequest();
                }
                break;


        }

    }
    /**
     * 发送短信验证码
     */
    private void sendCodeRequest(String username) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", username);
        // Status 100 starts a SendTime built with 60000, 1000 and tv_get_code_reg, then confirms
        // with a toast. Any other status shows the server's info text, and a null result shows
        // nothing.
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean result) {
                dismissDialog();
                if (result != null) {
                    if (result.getStatus() == 100) {
                        SendTime sendTime=new SendTime(60000,1000, tv_get_code_reg,LoginRwmSmsNextActivity.this);
                        sendTime.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(result.getInfo());
                    }

                }
            }

            @Override
            public void onAfter(Object object) {
            }

            @Override
            public void onError(int type, Exception exception) {
                dismissDialog();
            }
        });
    }
// 验证码登录网络请求
private void codeLoginRequest() {
    showProgressDialog1();

    HashMap<String, String> params = new HashMap<>();
    params.put("phone", account.getText().toString());
    params.put("code", code.getText().toString());

    post(HttpService.codeLogin, params, LoginBean.class, false, new INetCallBack<LoginBean>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(LoginBean result) {

            if (result != null) {
                if (result.getStatus() == 100) {
                    // The user table is read, cleared and read again around the insert. The three
                    // size logs give the row count before deleting, after deleting and after
                    // adding; for example 1, 0, 1 when one earlier user was stored.
                    UserDao userDao = new UserDao(mContext);

                    List<UserORM> list = userDao.queryForAll();

                    if (list != null) {
                        Log.e("devlog query1 size1 = ", list.size() + "");

                    }

                    // The table is cleared before add so the newly returned user becomes the
                    // stored account instead of being added next to an earlier one.
                    userDao.deleteAll();

                    list = userDao.queryForAll();
                    if (list != null) {
                        Log.e("devlog query1 size1 = ", list.size() + "");

                    }
                    // Every field of the stored user comes from result.getData(), in the order the
                    // constructor takes them.
                    UserORM userORM = new UserORM(result.getData().getUid(), result.getData().getPhone(),
                            result.getData().getUsername(), result.getData().getType(), result.getData().getReg_status(),
                            result.getData().getToken(), result.getData().getStatus(), result.getData().getHead_pic(),
                            result.getData().getNick_name(), result.getData().getSex(), result.getData().getSignature(),
                            result.getData().getBg_pic(), result.getData().getBirthday());
                    userDao.add(userORM);
                    list = userDao.queryForAll();
                    if (list != null) {
                        Log.e("devlog query1 size1 = ", list.size() + "");

                    }
                    // The alias is keyed on the returned uid and is set before the reg_status
                    // branch, so users on both paths get it.
                    RWMApplication.instance.setAlias(userORM.getUid(), LoginRwmSmsNextActivity.this);
                    // With reg_status "0" the user goes to LoginRwmImproveInfoActivity and all
                    // three login screens are finished. The user is not set on the application and
                    // no chat login happens on this path.
                    if (userORM.getReg_status().equals("0")) {
                        LoginRwmImproveInfoActivity.goLoginActivity(LoginRwmSmsNextActivity.this);
                        showToast("请完善个人信息!");

                        finishActivity(LoginRwmActivity.class);
                        finishActivity(LoginRwmSmsActivity.class);
                        finishActivity(LoginRwmSmsNextActivity.class);


                    } else {
                        // Any other reg_status completes login: the user is stored on the
                        // application, a ChangeUserInfoEvent is posted on RxBus, and chat login
                        // follows with the username.
                        RWMApplication.getInstance().setUserORM(userORM);
                        showToastShort("登录成功!");
                        RxBus.getDefault().post(new ChangeUserInfoEvent());
                        loginEMClient(userORM.getUsername());


                    }
                } else {
                    // A non-100 status or a null result dismisses the dialog and shows a toast,
                    // leaving the entered code in place for another try.
                    dismissDialog();
                    showToast(result.getInfo());

                }
            } else {
                dismissDialog();
                showToast("登录失败!");
            }

        }

        @Override
        public void onAfter(Object object) {
        }

        @Override
        public void onError(int type, Exception exception) {
            dismissDialog();
            showToast("登录失败!");
        }
    });
}
    private void loginEMClient(final String username) {
        // Chat login uses the account's username with a fixed password string, so the chat
        // identity follows the username stored above.
        EMClient.getInstance().login(username, "<em-password>", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Saving the contact, loading chat data and finishing the screens are all posted
                // through runOnUiThread instead of running directly in the callback.
                LoginRwmSmsNextActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The current user is saved as an EaseUser whose avatar is
                            // HttpService.IP_s followed by head_pic. Any exception here is only
                            // printed, so group and conversation loading and finishing the screens
                            // still run.
                            EaseUser user = new EaseUser(RWMApplication.getInstance().getUserORM().getUsername());
                            user.setAvatar(HttpService.IP_s + RWMApplication.getInstance().getUserORM().getHead_pic());
                            user.setNick(RWMApplication.getInstance().getUserORM().getNick_name());

                            DemoHelper.getInstance().savePeopel(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("devlog", "登录聊天服务器成功");

                        finishActivity(LoginRwmActivity.class);
                        finishActivity(LoginRwmSmsActivity.class);
                        finishActivity(LoginRwmSmsNextActivity.class);
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {


            }

            @Override
            public void onError(int code, String message) {
                // A failed chat login still finishes the login screens and this activity, so the
                // app login stands even without chat.
                Log.e("devlog", "登录聊天服务器失败");
                finishActivity(LoginRwmActivity.class);
                finishActivity(LoginRwmSmsActivity.class);
                finishActivity(LoginRwmSmsNextActivity.class);
                dismissDialog();
                finish();
            }
        });
    }
}
