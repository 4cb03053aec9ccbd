/*
 * Runs the login screen. The user signs in with account and password, or through WeChat, QQ or
 * Sina Weibo via ShareSDK, and other buttons open the register, forgotten-password and SMS-login
 * screens. A password login posts straight to HttpService.pwdLogin. A third-party login first
 * authorizes the platform; its callback stores openid and accessToken and posts MSG_LOGIN through
 * UIHandler to handleMessage, which sends them to HttpService.triLogin. A successful response from
 * either path replaces the locally stored user through UserDao and sets the push alias. It then
 * either sends the user to complete their profile, or publishes the user to RWMApplication and
 * logs into the EMClient chat server, whose callbacks close the screen.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.LoginBean;
import com.example.administrator.rwm.data.TriLoginBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.function.TextsUtils;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.List;

/**
 * 登录页面
 */

public class LoginRwmActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {
    /**
     * Holds the top_views container found in initViews, so both ImmersionBar chains act on the
     * same view.
     */
    View view;
    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.eye)
    ImageView eye;
    @InjectView(R.id.hint_label_login)
    TextView hint_label_login;
    @InjectView(R.id.hint_label_pw)
    TextView hint_label_pw;

    private boolean accountHintLableShow = false;
    private boolean pwHintLableShow = false;
    /**
     * False means the password is masked. Each eye_fl click flips it, and the icon and
     * transformation method follow the new value.
     */
    private boolean visibililtyReg = false;//小眼睛状态


    /**
     * 获取顶级activity
     */
    public static String getTopActivity(Activity cxt) {
        ActivityManager manager = (ActivityManager) cxt
                .getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);

        // getRunningTasks(1) asks for at most one task, the most recent. Its top activity's short
        // class name is returned, and null comes back only when the list itself is null.
        if (runningTaskInfos != null)
            return runningTaskInfos.get(0).topActivity.getShortClassName();
        else
            return null;
    }

    /**
     * 进入登录页面
     */
    public static void goLoginActivity(Activity activity) {
        // Skips the launch when the reported top activity name equals this class's full name, so a
        // second login screen is not stacked. Any exception, including the NullPointerException
        // from a null name, is only printed, and the screen is then started anyway.
        try {
            String top = getTopActivity(activity);
            if (top.equals(LoginRwmActivity.class.getName())) {
                Log.e("gaom", " className = " + top);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent i = new Intent(activity, LoginRwmActivity.class);
        activity.startActivity(i);
        // Slides the login screen in with activity_open and no animation for the caller. finish()
        // pairs this with activity_close.
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish() so the close animation applies to this exit.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the same top-activity name check as goLoginActivity, but finishes this instance on
        // a match. An exception leaves the screen open.
        try {
            String top = getTopActivity(this);
            if (top.equals(LoginRwmActivity.class.getName())) {
                Log.e("gaom", " className = " + top);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutId() {
        // Layout resource this activity supplies to BaseActivity through this override.
        return R.layout.activity_login_rwm;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made in initViews for this activity.
        ImmersionBar.with(this).destroy();

    }

    @Override
    protected void initViews() {
        view = findViewById(R.id.top_views);//设置透明沉浸式
        // The first chain offsets the top view for the status bar and asks for a dark status-bar
        // font.
        ImmersionBar.with(this)
                .titleBar(view, false)
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .init();
        // The second chain ties the top view's color to colorPrimary and leaves the status bar
        // fully transparent (alpha 0).
        ImmersionBar.with(this)
                .addViewSupportTransformColor(view, R.color.colorPrimary)//设置支持view变色，可以添加多个view，决定了view的颜色和透明度，以及状态栏
                .statusBarAlpha(0f)
                .init();


        // Pairs each input with its hint string and the label view that shows it.
        TextsUtils.setHint(this, R.string.hint_phone_or_mengcode, account, hint_label_login);
        TextsUtils.setHint(this, R.string.hint_txt_pw, password, hint_label_pw);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.login, R.id.delete_fl, R.id.finish, R.id.register_now, R.id.login_sms, R.id.forget_pw, R.id.eye_fl, R.id.login_wx, R.id.login_qq, R.id.login_sina})
    public void onClick(View view) {
        // Each case id here is also one that the view injector wires to this method. An unknown id
        // does nothing.
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.eye_fl://显示隐藏密码
                // The flag flips first, so the branch below applies the new state: after one click
                // from the masked start, the text is shown in plain form.
                visibililtyReg = !visibililtyReg;
                if (visibililtyReg) {
                    eye.setImageResource(R.drawable.login_eye);//显示图片
                    //显示密码
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.login_eye_close);//隐藏图片
                    //密码隐藏
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Only a Spannable text can hold a selection, hence the check. For a 6-character
                // password, the cursor is set to position 6.
                CharSequence content = password.getText();
                if (content instanceof Spannable) {
                    Spannable spanText = (Spannable) content;
                    Selection.setSelection(spanText, content.length());
                }//光标移到文字末尾
                break;
            case R.id.login://登录
                // The checks run in order: empty account, then account format, then empty
                // password. The first failure shows a toast and returns before any request is
                // sent.
                String user = account.getText().toString();
                String pw = password.getText().toString();

                if (TextUtils.isEmpty(user)) {
                    Toast.makeText(this, "请输入手机号或盟号!", Toast.LENGTH_LONG).show();
                    return;
                }

                // Worked cases: "abcd" (4 characters) is rejected. An 11-character value is
                // rejected only if checkPhoneNum refuses it. Values of 5–10 or 12 or more
                // characters pass without a phone check.
                if (user.length() < 5 || (user.length() == 11 && (!checkPhoneNum(user)))) {
                    Toast.makeText(this, "手机号或盟号格式不正确!", Toast.LENGTH_LONG).show();
                    return;
                }

                if (TextUtils.isEmpty(pw)) {
                    Toast.makeText(this, "请输入密码!", Toast.LENGTH_LONG).show();
                    return;
                }
                // pwdLoginRequest reads both fields again itself, so nothing is passed in.
                pwdLoginRequest();

                break;
            case R.id.delete_fl://清空
                // Clears only the account field. The password is kept.
                account.setText("");
                break;
            case R.id.register_now://立即注册
                // Each of these opens another screen through that class's goLoginActivity. This
                // screen stays open underneath.
                RegisterRwmActivity.goLoginActivity(this);
                break;
            case R.id.forget_pw://忘记密码
                ForgetPwRwmActivity.goLoginActivity(this);
                break;
            case R.id.login_sms://短信登录
                LoginRwmSmsActivity.goLoginActivity(this);
                break;
            case R.id.login_sina://微博登录
                // threeType must be set before authorize. The later callbacks use it to pick the
                // platform code and key sent to triLogin (1 WeChat, 2 QQ, 3 Weibo).
                threeType = 3;
                // Both branches build a new platform object. Only the installed flag passed to
                // authorize differs.
                if (Utils.isInstallSinaWeiBo(this)) {
                    authorize(new SinaWeibo(this), true);
                } else {
                    authorize(new SinaWeibo(this), false);
                }
                break;
            case R.id.login_wx:
                threeType = 1;
                if (Utils.isWeixinAvilible(this)) {
                    authorize(new Wechat(this), true);
                } else {
                    authorize(new Wechat(this), false);
                }
                break;
            case R.id.login_qq:
                threeType = 2;
                if (Utils.isQQClientAvailable(this)) {
                    authorize(new QQ(this), true);
                } else {
                    authorize(new QQ(this), false);
                }
                break;
        }
    }

    /**
     * 密码登录
     */
    private void pwdLoginRequest() {
        // The progress dialog shown here is dismissed in both onSuccess and onError of the
        // request.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("username", account.getText().toString());
        params.put("password", password.getText().toString());
        post(HttpService.pwdLogin, params, LoginBean.class, false, new INetCallBack<LoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(LoginBean bean) {
                dismissDialog();
                // Only status 100 counts as success. Any other status shows the server's info
                // text, and a null bean shows a generic failure toast.
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        UserDao userDao = new UserDao(mContext);
                        // The queryForAll calls around deleteAll and add only log the stored row
                        // counts and do not change the outcome.
                        List<UserORM> userORMs22 = userDao.queryForAll();
                        if (userORMs22 != null) {
                            Log.e("gaom query1 size1 = ", "" + userORMs22.size());
                        }

                        userDao.deleteAll();//删除所有用户

                        List<UserORM> userORMs222 = userDao.queryForAll();
                        if (userORMs222 != null) {
                            Log.e("gaom query1 size1 = ", "" + userORMs222.size());
                        }

                        // Copies every field of the returned user data into a new UserORM, which
                        // then becomes the single row added after deleteAll.
                        UserORM userORM = new UserORM(bean.getData().getUid(),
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
                                bean.getData().getBirthday());
                        userDao.add(userORM);//更新用户数据

                        List<UserORM> userORMs = userDao.queryForAll();
                        if (userORMs != null) {
                            Log.e("gaom query1 size1 = ", "" + userORMs.size());
                        }

                        // Sets the push alias from the user id before the profile check, so it
                        // happens on both branches.
                        RWMApplication.instance.setAlias(userORM.getUid(), LoginRwmActivity.this);//极光判断
                        // A reg_status of "0" sends the user to the profile-completion screen and
                        // closes this one right away, without the chat login.
                        if (userORM.getReg_status().equals("0")) {//判断用户信息是否已经完善
                            LoginRwmImproveInfoActivity.goLoginActivity(LoginRwmActivity.this);
                            showToast("请完善个人信息!");
                            finish();
                        } else {//用户信息已完善
                            RWMApplication.getInstance().setUserORM(userORM);//设置UserORM
                            showToastShort("登录成功!");

                            RxBus.getDefault().post(new ChangeUserInfoEvent());//通知更改用户信息

                            //开启环信
                            loginEMClient(userORM.getUsername());//环信ChatClient登录
                        }

                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("登录失败!");
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                showToast("登录失败!");
            }
        });
    }

    //环信 ChatClient 登录
    private void loginEMClient(final String username) {
        // Logs into the chat server with the app username and a fixed password. The screen closes
        // whether the chat login succeeds or fails, and the app login saved above stays in place
        // either way.
        Log.e("gaom username = ", username);
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(username, "123456", new EMCallBack() {

            @Override
            public void onSuccess() {
                // Moves the follow-up work onto the UI thread because it closes the keyboard and
                // finishes the activity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        //更改自己头像昵称
                        try {
                            // Builds the chat contact from the user stored in RWMApplication,
                            // which both callers set before calling loginEMClient. The avatar is
                            // HttpService.IP_s followed by the head_pic path. A failure here is
                            // caught, so groups and conversations still load.
                            EaseUser user = new EaseUser(RWMApplication.getInstance().getUserORM().getUsername());
                            user.setAvatar(HttpService.IP_s + RWMApplication.getInstance().getUserORM().getHead_pic());
                            user.setNick(RWMApplication.getInstance().getUserORM().getNick_name());
                            DemoHelper.getInstance().savePeopel(user);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 加载所有本地群和会话
                        EMClient.getInstance().groupManager().loadAllGroups();
                        // Conversations load after groups, then the keyboard is closed and the
                        // screen finishes.
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.e("gaom", "登录聊天服务器成功");
                        KeyBoardUtils.closeKeybord(LoginRwmActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On chat login failure, the code is logged and the screen still closes. The
                // dialog is dismissed again here.
                Log.e("gaom code = ", "" + code);
                Log.e("gaom", "登录聊天服务器失败");
                KeyBoardUtils.closeKeybord(LoginRwmActivity.this);
                dismissDialog();
                finish();
            }
        });
    }


    /**
     * Starts platform authorization. The results come back through this activity's onComplete,
     * onError and onCancel.
     */
    private void authorize(Platform plat, boolean appInstalled) {//授权没授权都会进入
        // Drops any still-valid earlier authorization so each click authorizes anew.
        if (plat.isAuthValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(this);

        // The flag passed is the inverse of appInstalled.
        plat.SSOSetting(!appInstalled);//设置是否支持客户端授权
        // Requests the user info, which arrives in the callbacks with action ACTION_USER_INFOR.
        plat.showUser(null);
    }

    //回调
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {//授权成功回调
        // Only the user-info action leads to a server login. The printing and the profile fields
        // below run for any action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            // The token and ids are stored before login() posts MSG_LOGIN, so LoginRequest sees
            // them when handleMessage runs.
            accessToken = platform.getDb().getToken();
            unionid = platform.getDb().get("unionid");
            openid = platform.getDb().getUserId();
            KLog.e("unionid" + unionid);
            KLog.e("openid" + openid);
            login(platform.getName(), platform.getDb().getUserId(), res);
        }
        System.out.println("------User figureurl_1 ---------" + res.get("figureurl_1"));
        System.out.println("------User figureurl ---------" + res.get("figureurl"));
        System.out.println("------User figureurl_qq_1 ---------" + res.get("figureurl_qq_1"));
        System.out.println("------User figureurl_2 ---------" + res.get("figureurl_2"));
        System.out.println("------User figureurl_qq_2 ---------" + res.get("figureurl_qq_2"));
        System.out.println(res);
        System.out.println("------User Name ---------" + platform.getDb().getUserName());
        System.out.println("------User getUserGender ---------" + platform.getDb().getUserGender());
        System.out.println("------User getUserIcon ---------" + platform.getDb().getUserIcon());
        System.out.println("------User ID ---------" + platform.getDb().getUserId());

        // gender, nickname and headicon are static, so they outlive this instance. They are
        // assigned after MSG_LOGIN has been posted.
        gender = platform.getDb().getUserGender();
        nickname = platform.getDb().getUserName();
        try {
            // For QQ (type 2), the figureurl_qq_2 entry is used when it is present and non-empty.
            // Other platforms, a missing entry, or any exception fall back to getUserIcon.
            if (threeType == 2) {
                if (res.get("figureurl_qq_2") != null && !TextUtils.isEmpty(res.get("figureurl_qq_2").toString())) {
                    headicon = res.get("figureurl_qq_2").toString();//高清头像
                } else {
                    headicon = platform.getDb().getUserIcon();
                }
            } else {
                headicon = platform.getDb().getUserIcon();
            }
        } catch (Exception e) {
            headicon = platform.getDb().getUserIcon();
        }


    }

    //回调
    @Override
    public void onError(Platform platform, int action, Throwable t) {//授权失败回调
        // Only a failure of the user-info request reaches handleMessage. The error is printed for
        // every action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    //回调
    @Override
    public void onCancel(Platform platform, int action) {//取消授权回调
        // Only cancelling the user-info request is reported, as MSG_AUTH_CANCEL.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * What codes for UIHandler messages. handleMessage has cases only for MSG_LOGIN,
     * MSG_AUTH_CANCEL and MSG_AUTH_ERROR, so MSG_AUTH_COMPLETE produces nothing there.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * Defaults to 1 and is overwritten on every platform click before authorization.
     */
    private int threeType = 1;
    public static String gender;
    public static String headicon;
    public static String nickname;
    /**
     * Written in onComplete and read by LoginRequest. unionid is only logged.
     */
    private String openid, unionid, accessToken;

    /**
     * The platform name goes in msg.obj and the user id in the Bundle. handleMessage uses only the
     * name, for its log line.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {//授权成功后登录
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        msg.setData(bundle);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // MSG_LOGIN starts the triLogin request. Cancel and error only show a toast.
        switch (msg.what) {
            case MSG_LOGIN: {
                showToast("正在授权...");
                Log.e("gaom", "使用" + msg.obj + "登录");
                LoginRequest();
            }

            break;
            case MSG_AUTH_CANCEL: {//取消授权
                showToast("取消授权");
            }
            break;
            case MSG_AUTH_ERROR: {//授权失败
                showToast("取消授权");
            }
            break;


        }
        // Always returns false, whatever the message.
        return false;

    }


    private void LoginRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        // The platform code is sent as text. For example, QQ sends type "2" with key =
        // accessToken, while WeChat ("1") and Weibo ("3") send key = openid.
        params.put("type", threeType + "");

        if (threeType == 2) {
            params.put("key", accessToken);
        } else if (threeType == 1) {
            params.put("key", openid);
        } else if (threeType == 3) {
            params.put("key", openid);
        }

        post(HttpService.triLogin, params, TriLoginBean.class, false, new INetCallBack<TriLoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TriLoginBean bean) {
                dismissDialog();
                if (bean != null) {
                    // Status 100 is success. Inside it, a data status of 1 means no phone number
                    // is bound yet.
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getStatus() == 1) {//1 没有绑定手机号码
                            showToast(bean.getInfo());
                            // 1，微信登录
                            // 2，QQ登录
                            // 3，微博登录
                            if (threeType == 2) {
                                // Opens the phone-binding screen with the same key and type that
                                // were sent to triLogin. This screen stays open and nothing is
                                // saved locally.
                                LoginRwmBindTelActivity.goLoginActivity(LoginRwmActivity.this, accessToken, threeType + "");
                            } else {
                                LoginRwmBindTelActivity.goLoginActivity(LoginRwmActivity.this, openid, threeType + "");
                            }
                        } else {

                            // Otherwise the steps match pwdLoginRequest. Here the user data sits
                            // one level deeper, under getData().getData().
                            UserDao userDao = new UserDao(mContext);
                            List<UserORM> userORMs22 = userDao.queryForAll();
                            if (userORMs22 != null) {
                                Log.e("gaom query1 size1 = ", "" + userORMs22.size());
                            }

                            userDao.deleteAll();//删除所有用户


                            List<UserORM> userORMs222 = userDao.queryForAll();
                            if (userORMs222 != null) {
                                Log.e("gaom query1 size1 = ", "" + userORMs222.size());
                            }

                            UserORM userORM = new UserORM(
                                    bean.getData().getData().getUid(),
                                    bean.getData().getData().getPhone(),
                                    bean.getData().getData().getUsername(),
                                    bean.getData().getData().getType(),
                                    bean.getData().getData().getReg_status(),
                                    bean.getData().getData().getToken(),
                                    bean.getData().getData().getStatus(),
                                    bean.getData().getData().getHead_pic(),
                                    bean.getData().getData().getNick_name(),
                                    bean.getData().getData().getSex(),
                                    bean.getData().getData().getSignature(),
                                    bean.getData().getData().getBg_pic(),
                                    bean.getData().getData().getBirthday());
                            userDao.add(userORM);//更新用户数据

                            List<UserORM> userORMs = userDao.queryForAll();
                            if (userORMs != null) {
                                Log.e("gaom query1 size1 = ", "" + userORMs.size());
                            }

                            RWMApplication.instance.setAlias(userORM.getUid(), LoginRwmActivity.this);//极光判断
                            if (userORM.getReg_status().equals("0")) {//判断用户信息是否已经完善
                                // Unlike the password path, passes this screen's name as an extra
                                // argument.
                                LoginRwmImproveInfoActivity.goLoginActivity(LoginRwmActivity.this, "LoginRwmActivity");
                                showToast("请完善个人信息!");
                                finish();
                            } else {//用户信息已完善
                                RWMApplication.getInstance().setUserORM(userORM);//设置UserORM
                                showToastShort("登录成功!");
                                RxBus.getDefault().post(new ChangeUserInfoEvent());//通知更改用户信息
                                //开启环信
                                loginEMClient(userORM.getUsername());//环信ChatClient登录
                            }
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("登录失败!");
                }

            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A request error dismisses the dialog and shows the same failure toast as a null
                // response.
                dismissDialog();
                showToast("登录失败!");
            }
        });
    }
}
