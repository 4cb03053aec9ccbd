/*
 * Shows the account-security screen: the user's avatar, background, name and age badge, the bound
 * phone number and whether a payment password is set, with rows leading to screens that change
 * each. initData starts the security-info request and fills the profile header from the cached
 * user. The request runs again in onResumeButFirst, so returning from an edit screen refreshes the
 * status. The success callback stores the response in accountSafeBean, which the phone row needs
 * before it can open. Injected views and click bindings come from ButterKnife.inject in onCreate.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.AccountSafeBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AccountSafeActivity extends BaseActivity {
    Toolbar toolbar;
    TextView title;
    @InjectView(R.id.tel)
    TextView tel;
    @InjectView(R.id.pay_pw_status)
    TextView payPwStatus;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        // The right-hand header control is made invisible, not gone, so it keeps its space in the
        // layout.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("账户安全");
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.rl_tel, R.id.rl_pay_pw, R.id.rl_pw})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_tel:
                /**
                 * 绑定手机号
                 */
                if (accountSafeBean != null && tel != null) {
                    Intent intent = new Intent(this, ChangeBindTelActivity.class);
                    intent.putExtra("t", tel.getText().toString());
                    intent.putExtra("see", "" + accountSafeBean.getData().getMobile_see());
                    startActivityForResult(intent, 105);
                }
                break;
            case R.id.rl_pay_pw:
                /**
                 * 支付密码
                 */
                readyGoWithValue(SetPayForPwActivity.class, "tel", getUserORM().getPhone());
                break;
            case R.id.rl_pw:
                /**
                 * 登录密码
                 */
                readyGo(SetLoginPwActivity.class);
                break;
        }
    }

    @Override
    protected void initData() {
        getSafeInfoByUidRequest();
        changeUserInfo();
    }

    private void changeUserInfo() {
        // The application's cached user is tried first, then the first record from the local
        // UserDao store. If both are null, only a log line is written and the header keeps its
        // layout defaults.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                // An empty background path falls back to the head picture, so the background
                // always gets an image URL.
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }

            // The age text is derived from the birthday by Utils.getAge; if it comes back empty
            // the badge text is left as is.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            if (!TextUtils.isEmpty(userORM.getSex())) {
                // Sex "2" gets the woman badge; any other value, including an empty one, gets the
                // man badge.
                if (userORM.getSex().equals("2")) {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
                } else {
                    fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
                }
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // Refetches the security info, so the pay-password status and phone reflect changes made
        // in the screens opened from this one.
        getSafeInfoByUidRequest();
    }

    AccountSafeBean accountSafeBean;

    /**
     * 获取账户安全信息
     */
    private void getSafeInfoByUidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.getSafeInfoByUid, params, AccountSafeBean.class, false, new INetCallBack<AccountSafeBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountSafeBean bean) {
                if (bean != null) {
                    // Only status 100 updates the screen; any other status shows the server's info
                    // text as a toast. For example, set_pay_pwd 0 shows "未设置", and any other value
                    // shows "已设置".
                    if (bean.getStatus() == 100) {
                        accountSafeBean = bean;
                        if (bean.getData().getSet_pay_pwd() == 0) {
                            payPwStatus.setText("未设置");
                        } else {
                            payPwStatus.setText("已设置");
                        }
                        // An empty phone in the response leaves the current tel text in place.
                        if (!TextUtils.isEmpty(bean.getData().getPhone())) {
                            String telNum = bean.getData().getPhone();
                            tel.setText(telNum);
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
                }

            }

            @Override
            public void onAfter(Object info) {
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and @OnClick handler through
        // AccountSafeActivity$$ViewInjector, looking views up in the activity's content, so it
        // runs after super.onCreate.
        ButterKnife.inject(this);
    }
}
