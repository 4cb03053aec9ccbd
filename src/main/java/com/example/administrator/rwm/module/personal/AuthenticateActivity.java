/*
 * Shows the signed-in user's verification screen: a profile header from the locally cached user
 * record, the deposit amount, and one status label per verification kind, all filled from a single
 * server request that is repeated after any step that may change them. A tap on a row branches on
 * that label's current text: verified rows open a cancel screen with a type code, and other rows
 * start that kind's flow. The Alipay flow asks the server for an auth string, runs the Alipay
 * AuthTask on a worker thread, hands its result to mHandler and posts the user id back. The
 * WeChat, QQ and Weibo flows go through ShareSDK: threeType records the platform, onComplete
 * stores the ids, and a message sent through UIHandler reaches handleMessage, which submits them
 * to the server.
 */
package com.example.administrator.rwm.module.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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

import com.alipay.sdk.app.AuthTask;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AuthenDataBean;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.StatusInfoDataStr;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.function.aliauthent.AuthResult;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.others.AddMoneyToBondActivity;
import com.example.administrator.rwm.module.others.BondListActivity;
import com.example.administrator.rwm.module.others.CancelAuthActivity;
import com.example.administrator.rwm.module.others.GetBondMoneyActivity;
import com.example.administrator.rwm.module.others.LicenseAuthorationActivity;
import com.example.administrator.rwm.module.others.RealNameAuthorationActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.mob.tools.utils.UIHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the ShareSDK listener for its own authorize calls and as the Handler.Callback that
 * UIHandler delivers the MSG_ codes to.
 */
public class AuthenticateActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Looked up by hand in initViews instead of being injected.
     */
    TextView title;

    Toolbar toolbar;

    /**
     * The InjectView fields are assigned by the generated injector and cleared by its reset, which
     * is why they are package-private. They are usable only after injection has run.
     */
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    @InjectView(R.id.tv_bzj)
    TextView tvBzj;
    @InjectView(R.id.status_zhima)
    TextView statusZhima;
    @InjectView(R.id.status_alipay)
    TextView statusAlipay;
    @InjectView(R.id.status_wx)
    TextView statusWx;
    @InjectView(R.id.status_wb)
    TextView statusWb;
    @InjectView(R.id.status_qq)
    TextView statusqq;
    @InjectView(R.id.status_realname)
    TextView statusRealname;
    @InjectView(R.id.status_busyness)
    TextView statusBusyness;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate;
    }



    @Override
    protected void initViews() {
        // Registers the view with id toolbar as ImmersionBar's title bar. onDestroy releases it
        // with the matching destroy call.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        // INVISIBLE instead of GONE keeps the right-hand header slot's space in the layout.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("认证");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The status request goes to the network while the header is filled from local data, so
        // the two steps do not depend on each other.
        getSafeInfoByUidRequest();
        changeUserInfo();
    }

    /**
     * Fills the header from the user record held by the application, falling back to the first row
     * of the local user table. If both are null it only logs, and the header keeps its layout
     * defaults.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            // Image URLs are HttpService.IMG with the stored relative path appended.
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            // An empty background path falls back to the head picture, so the background is never
            // requested with an empty path.
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // Utils.getAge is called twice, once for the emptiness check and once for the text. An
            // empty result leaves the label's previous text in place.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }

            // Only the value "2" selects the woman shape. Empty, null or any other sex value gets
            // the man shape.
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }
    }


    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        if (!TextUtils.isEmpty(getUid())) {
            getSafeInfoByUidRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }


    /**
     * These are static, so the values from the latest third-party authorization are shared by
     * every instance and outlive the activity. onComplete writes them.
     */
    public static String nickname;
    public static String headicon;

    /**
     * Except for the help icon and the three deposit entries, every branch decides from a status
     * label's displayed text. It therefore relies on getSafeInfoByUidRequest having written one of
     * its three status strings; before that reply arrives, the labels hold whatever the layout
     * gives them.
     */
    @OnClick({R.id.iv_question, R.id.add_bond, R.id.get_bond, R.id.bond_list, R.id.rl_zhima, R.id.rl_yyzz, R.id.rl_zfb, R.id.rl_realname, R.id.rl_wx, R.id.rl_wb, R.id.rl_qq})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_question:
                showToast("缴纳保证金，更加值得信赖，普通用户不低于100元，商家不低于1000元。");
                break;
            case R.id.add_bond:
                // The displayed deposit text is passed as "balance". It can be empty when the
                // server sent no safe_sum.
                readyGoWithValue(AddMoneyToBondActivity.class, "balance", tvBzj.getText().toString());
                break;
            case R.id.get_bond:
                readyGoWithValue(GetBondMoneyActivity.class, "balance", tvBzj.getText().toString());
                break;
            case R.id.bond_list:
                readyGo(BondListActivity.class);
                break;
            case R.id.rl_realname:
                //实名认证
                intent = new Intent(AuthenticateActivity.this, RealNameAuthorationActivity.class);
                // A tap while the label shows 审核中 (under review) does nothing. When it shows 已认证
                // (verified), the empty extra under key "2" marks that case for the next screen.
                // The request code 1007 is not checked in onActivityResult.
                if (!statusRealname.getText().toString().equals("审核中")) {
                    if (statusRealname.getText().toString().equals("已认证")) {
                        intent.putExtra("2", "");
                    }
                    startActivityForResult(intent, 1007);
                }
                break;
            case R.id.rl_zhima:
                // When not verified, this opens a web page: for uid "42" the url is
                // HttpService.sesameCredit + "/uid/42". Unlike realname, a row under review still
                // opens the page.
                if (statusZhima.getText().toString().equals("已认证")) {
                    // 芝麻信用
                    intent = new Intent(AuthenticateActivity.this, CancelAuthActivity.class);
                    // Cancel-screen type codes used in this switch: "1" Sesame credit, "2" Alipay,
                    // "3" WeChat, "4" QQ, "5" Weibo.
                    intent.putExtra("type", "1");
                } else {
                    intent = new Intent(AuthenticateActivity.this, WebActivity.class);
                    intent.putExtra("url", HttpService.sesameCredit + "/uid/" + getUid());
                }
                startActivity(intent);
                break;
            case R.id.rl_zfb:
                if (statusAlipay.getText().toString().equals("已认证")) {
                    //支付宝
                    intent = new Intent(AuthenticateActivity.this, CancelAuthActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                } else {
                    // Starts the server-then-SDK Alipay chain; the label is updated only after the
                    // server accepts the Alipay user id.
                    aliayAuthenRequest();
                }
                break;
            case R.id.rl_wx:
                //微信
                if (statusWx.getText().toString().equals("已认证")) {
                    //微信
                    intent = new Intent(AuthenticateActivity.this, CancelAuthActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    // threeType is set before authorize because the ShareSDK callback and
                    // thirdAuthentRequest read it later. A tap on another platform before the
                    // callback arrives would change which type is submitted.
                    threeType = 1;
                    // The result of Utils.isWeixinAvilible becomes authorize's silent argument.
                    // The QQ and Weibo branches follow the same pattern with their own checks.
                    if (Utils.isWeixinAvilible(this)) {
                        authorize(new Wechat(this), true);
                    } else {
                        authorize(new Wechat(this), false);
                    }
                }
                break;
            case R.id.rl_qq:
                //qq
                if (statusqq.getText().toString().equals("已认证")) {
                    //qq
                    intent = new Intent(AuthenticateActivity.this, CancelAuthActivity.class);
                    intent.putExtra("type", "4");
                    startActivity(intent);
                } else {
                    threeType = 2;
                    if (Utils.isQQClientAvailable(this)) {
                        authorize(new QQ(this), true);
                    } else {
                        authorize(new QQ(this), false);
                    }

                }
                break;
            case R.id.rl_wb:
                //微博
                if (statusWb.getText().toString().equals("已认证")) {
                    //微博
                    intent = new Intent(AuthenticateActivity.this, CancelAuthActivity.class);
                    intent.putExtra("type", "5");
                    startActivity(intent);
                } else {
                    threeType = 3;

                    if (Utils.isInstallSinaWeiBo(this)) {
                        authorize(new SinaWeibo(this), true);
                    } else {
                        authorize(new SinaWeibo(this), false);
                    }

                }
                break;
            case R.id.rl_yyzz:
                //营业执照
                intent = new Intent(AuthenticateActivity.this, LicenseAuthorationActivity.class);
                // While the licence is under review a tap does nothing; once verified, extra "2"
                // opens the licence screen read-only.
                if (!statusBusyness.getText().toString().equals("审核中")) {
                    if (statusBusyness.getText().toString().equals("已认证")) {
                        intent.putExtra("2", "");
                    }
                    // onActivityResult branches on result codes only, so this request code does
                    // not affect the refresh.
                    startActivityForResult(intent, 1008);
                }
                break;
        }
    }

    /**
     * 获取认证信息
     */
    private void getSafeInfoByUidRequest() {
        // Maps each is_ field of the reply to a label: "0" gives 未认证 (not verified), "1" gives 已认证
        // (verified), and any other value gives 审核中 (under review). For example, is_qq "2" sets
        // statusqq to 审核中.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.getAuthentInfoByUid, params, AuthenDataBean.class, false, new INetCallBack<AuthenDataBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AuthenDataBean bean) {
                if (bean != null) {
                    // Status 100 marks success. Any other status leaves every label unchanged and
                    // shows the server's info text.
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getIs_alipay().equals("0")) {
                            statusAlipay.setText("未认证");
                        } else if (bean.getData().getIs_alipay().equals("1")) {
                            statusAlipay.setText("已认证");
                        } else {
                            statusAlipay.setText("审核中");
                        }

                        if (bean.getData().getIs_business().equals("0")) {
                            statusBusyness.setText("未认证");
                        } else if (bean.getData().getIs_business().equals("1")) {
                            statusBusyness.setText("已认证");
                        } else {
                            statusBusyness.setText("审核中");
                        }

                        if (bean.getData().getIs_real_name().equals("0")) {
                            statusRealname.setText("未认证");
                        } else if (bean.getData().getIs_real_name().equals("1")) {
                            statusRealname.setText("已认证");
                        } else {
                            statusRealname.setText("审核中");
                        }

                        if (bean.getData().getIs_zhima().equals("0")) {
                            statusZhima.setText("未认证");
                        } else if (bean.getData().getIs_zhima().equals("1")) {
                            statusZhima.setText("已认证");
                        } else {
                            statusZhima.setText("审核中");
                        }

                        if (bean.getData().getIs_weixin().equals("0")) {
                            statusWx.setText("未认证");
                        } else if (bean.getData().getIs_weixin().equals("1")) {
                            statusWx.setText("已认证");
                        } else {
                            statusWx.setText("审核中");
                        }

                        if (bean.getData().getIs_qq().equals("0")) {
                            statusqq.setText("未认证");
                        } else if (bean.getData().getIs_qq().equals("1")) {
                            statusqq.setText("已认证");
                        } else {
                            statusqq.setText("审核中");
                        }

                        if (bean.getData().getIs_weibo().equals("0")) {
                            statusWb.setText("未认证");
                        } else if (bean.getData().getIs_weibo().equals("1")) {
                            statusWb.setText("已认证");
                        } else {
                            statusWb.setText("审核中");
                        }

                        // An empty or null safe_sum clears the deposit label rather than leaving a
                        // previous amount.
                        if (!TextUtils.isEmpty(bean.getData().getSafe_sum())) {
                            tvBzj.setText(bean.getData().getSafe_sum());
                        } else {
                            tvBzj.setText("");
                        }
                    } else {
                        showToast(bean.getInfo());
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object loginResultBean) {

            }

            @Override
            public void onError(int index, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * 提交支付宝授权用户ID
     */
    private void setAliayAuthenInfoRequest(String aliay_user_id) {
        // Sends the Alipay user id obtained by authV2. On status 100 it shows the server's data
        // text and reloads all statuses so the Alipay label reflects the change.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("aliay_user_id", aliay_user_id);
        post(true, HttpService.setAliayAuthenInfo, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        showToast(bean.getData());
                        getSafeInfoByUidRequest();
                    } else {
                        showToast(bean.getInfo());
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object loginResultBean) {

            }

            @Override
            public void onError(int index, Exception e) {
                dismissDialog();
            }
        });
    }

    /*type
    第三方账号类型
1为微信
2为qq
3为新浪微博*/
    private String openid;
    /**
     * Written by onComplete from the platform's stored account before MSG_LOGIN is posted, then
     * read by thirdAuthentRequest when that message is handled.
     */
    private String accessToken;
    private String unionid;
    private int threeType = 1; // 1为微信 2为qq 3为新浪微博

    /**
     * Submits the ids stored by onComplete for the platform in threeType. The type goes as its
     * decimal text, and the key depends on the platform: QQ (type "2") sends accessToken, while
     * WeChat ("1") and Weibo ("3") send openid. Any other threeType sends no key.
     */
    private void thirdAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        //type
        //    第三方账号类型
        //1为微信
        //2为qq
        //3为新浪微博
        params.put("type", threeType + "");
        if (threeType == 2) {
            params.put("key", accessToken);
        } else if (threeType == 1) {
            params.put("key", openid);
        } else if (threeType == 3) {
            params.put("key", openid);
        }

        post(true, HttpService.thirdAuthent, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // On success the statuses are reloaded. The info text is shown whether or
                        // not the status is 100.
                        getSafeInfoByUidRequest();
                    }
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object loginResultBean) {

            }

            @Override
            public void onError(int index, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * 获取支付宝授权参数
     */
    private void aliayAuthenRequest() {
        // Step one of the Alipay chain: on status 100 the reply's data string is passed unchanged
        // to authV2 as the auth info.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.aliayAuthen, params, StatusInfoDataStr.class, false, new INetCallBack<StatusInfoDataStr>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoDataStr bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        authV2(bean.getData());
                    } else {
                        showToast(bean.getInfo());
                    }

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * These codes travel through UIHandler to handleMessage, while SDK_AUTH_FLAG travels through
     * mHandler. So SDK_AUTH_FLAG and MSG_LOGIN can share the value 2 without colliding.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    /**
     * 支付宝认证
     */

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Built in a field initializer, so the no-argument Handler binds to the looper of the thread
     * creating the activity. That lets the auth thread's result be handled on that thread, where
     * UI calls are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("gaom  resultStatus=", authResult.toString());
                        Log.e("gaom  getAlipayUserId=", authResult.getAlipayUserId());
                        // The Alipay user id goes back to the server, which completes the chain
                        // started by aliayAuthenRequest.
                        setAliayAuthenInfoRequest(authResult.getAlipayUserId());

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(AuthenticateActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * AuthTask.authV2 blocks until the Alipay flow returns, so it runs on a new thread. The result
     * reaches the UI only through mHandler.
     */
    public void authV2(String authInfo) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AuthenticateActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The message carries the raw result map under SDK_AUTH_FLAG, the only code
                // mHandler acts on.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 获取页面结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads statuses when a child screen returns result code 1002 or 1004 with a non-null
        // "s" extra; the request code is ignored. For example, a screen that sets result 1002 with
        // s="1" triggers a reload, but the same screen returning with no data does not.
        if (data != null) {
            if (resultCode == 1002) {
                if (data.getStringExtra("s") != null) {
                    getSafeInfoByUidRequest();
                }
            } else if (resultCode == 1004) {
                if (data.getStringExtra("s") != null) {
                    getSafeInfoByUidRequest();
                }
            }
        }
    }

    private void pay_numAuthentRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("money", "");
        params.put("type", "");
        params.put("uid", "");
        post(true, "http://www.app-host.example/index.php/app/Alipay/pay_num", params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {

                            finish();
                            Intent intent = new Intent();
                            intent.putExtra("s", "1");
                            setResult(1002, intent);
                            showToast(bean.getInfo());

                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object loginResultBean) {

            }

            @Override
            public void onError(int index, Exception e) {
                dismissDialog();
            }

        });
    }

    /**
     * @param plat  平台对象
     * @param silent 为true时使用客户端SSO授权
     */
    private void authorize(Platform plat, boolean silent) {
        // Dropping a stored authorization first makes showUser go through a fresh authorization,
        // so onComplete reads current ids.
        if (plat.isAuthValid()) {
            plat.removeAccount();
        }
        // The listener has to be set before showUser so that onComplete, onError and onCancel
        // reach this activity.
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(!silent);
        // Passing null asks for the authorized user's own profile, which completes with
        // ACTION_USER_INFOR.
        plat.showUser(null);
    }

    /**
     * Only ACTION_USER_INFOR stores the ids and posts MSG_LOGIN. The logging, gender, nickname and
     * headicon lines run for any action.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, AuthenticateActivity.this);
            // The ids are stored before login posts MSG_LOGIN, so thirdAuthentRequest reads this
            // authorization's values when the message is handled.
            accessToken = plat.getDb().getToken();
            unionid = plat.getDb().get("unionid");
            openid = plat.getDb().getUserId();
            KLog.e("unionid" + unionid);
            KLog.e("openid" + openid);

            login(plat.getName(), plat.getDb().getUserId(), res);
        }
        System.out.println("------User figureurl_1 ---------" + res.get("figureurl_1"));
        System.out.println("------User figureurl ---------" + res.get("figureurl"));
        System.out.println("------User figureurl_qq_1 ---------" + res.get("figureurl_qq_1"));
        System.out.println("------User figureurl_2 ---------" + res.get("figureurl_2"));
        System.out.println("------User figureurl_qq_2 ---------" + res.get("figureurl_qq_2"));
        System.out.println(res);
        System.out.println("------User Name ---------" + plat.getDb().getUserName());
        System.out.println("------User getUserGender ---------" + plat.getDb().getUserGender());
        System.out.println("------User getUserIcon ---------" + plat.getDb().getUserIcon());
        System.out.println("------User ID ---------" + plat.getDb().getUserId());
        gender = plat.getDb().getUserGender();
        nickname = plat.getDb().getUserName();

        // For QQ, headicon prefers a non-empty figureurl_qq_2 from the response. Other platforms,
        // or a missing value, use the stored user icon, and so does any exception raised while
        // reading it.
        try {
            if (threeType == 2) {
                if (res.get("figureurl_qq_2") != null && !TextUtils.isEmpty(res.get("figureurl_qq_2").toString())) {
                    headicon = res.get("figureurl_qq_2").toString();
                } else {
                    headicon = plat.getDb().getUserIcon();
                }
            } else {
                headicon = plat.getDb().getUserIcon();
            }

        } catch (Exception e) {
            headicon = plat.getDb().getUserIcon();
        }

    }
    public static String gender;
    @Override
    public void onError(Platform plat, int action, Throwable t) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        t.printStackTrace();
    }

    @Override
    public void onCancel(Platform plat, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    /**
     * The platform name travels in obj and the user id in the bundle under "userid". handleMessage
     * uses only obj, and only for logging, because thirdAuthentRequest reads the stored fields
     * instead.
     */
    private void login(String plat, String userId, HashMap<String, Object> userInfo) {
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = plat;
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        msg.setData(bundle);
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Runs for messages sent through UIHandler with this as callback. MSG_LOGIN is the only code
     * that reaches the server. MSG_USERID_FOUND and MSG_AUTH_COMPLETE, which onComplete sends,
     * change nothing.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_USERID_FOUND:
                break;
            case MSG_LOGIN:
                showToast("正在授权...");
                Log.e("gaom", "使用" + msg.obj + "登录");
                thirdAuthentRequest();
                break;
            case MSG_AUTH_CANCEL:
                showToast("取消授权");
                break;
            case MSG_AUTH_ERROR:
                showToast("取消授权");
                break;
        }
        return false;
    }
}
