/*
 * Shows the wallet screen. The avatar, background image, nickname and age badge are filled from
 * the locally held user record. The balance is requested from the server by uid and written into
 * tvBzj. initData loads both. onResumeButFirst refreshes only the balance, or closes the screen
 * when the uid is empty. The six wallet entries go through one onClick switch to other screens,
 * and the withdrawal entry forwards whatever balance text tvBzj currently shows.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.data.YueBean;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.module.redpackage.CardListActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class WalletActivity extends BaseActivity {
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
    Toolbar toolbar;
    TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {
        // Registers the toolbar with ImmersionBar; onDestroy calls destroy on ImmersionBar for
        // this activity to release it.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        ((ImageView) findViewById(R.id.fragment_person_right)).setImageResource(R.drawable.album_thr_dot);
        // The right-hand icon is given an image but made INVISIBLE, which hides it while still
        // keeping its space in the layout.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("钱包");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // The balance request is started before the profile fields are filled from local data.
        getSafeInfoByUidRequest();
        changeUserInfo();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        // With an empty or null uid the activity finishes instead of requesting a balance with an
        // empty uid parameter.
        if (TextUtils.isEmpty(getUid())) {
            finish();
        } else {
            getSafeInfoByUidRequest();
        }
    }

    /**
     * 修改界面数据
     */
    private void changeUserInfo() {
        // The application-wide user record is preferred. The UserDao copy is read only when that
        // is null, and if both are null no view is touched.
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
            return;
        }
        GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
        // Without a bg_pic, the background loads the head picture path as well, so both images
        // come from the same file.
        if (!TextUtils.isEmpty(userORM.getBg_pic())) {
            GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
        }
        if (!TextUtils.isEmpty(userORM.getNick_name())) {
            fragmentPersonName.setText(userORM.getNick_name());
        }
        // Utils.getAge is called on the birthday twice. When it yields an empty string, the badge
        // keeps its existing text.
        if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
            fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
        }
        // Only the sex value "2" picks the shape_woman background; empty, null or any other value
        // gets shape_man.
        if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
            fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
        } else {
            fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
        }
    }

    /*
    * 销毁
    * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this)
                .destroy();
    }

    /*
    * 获取余额
    * */
    private void getSafeInfoByUidRequest() {
        // Shows a progress dialog before the request; the callback calls dismissDialog when the
        // bean is null or the request reports an error.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // The reply is parsed into YueBean. onStart and onAfter are left empty, so all handling
        // happens in onSuccess and onError.
        post(true, HttpService.getBalanceByUid, params, YueBean.class, false,
                new INetCallBack<YueBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(YueBean bean) {
                        if (bean != null) {
                            // Status 100 counts as success. Any other status shows the server's
                            // info message as a toast and leaves the balance text unchanged.
                            if (bean.getStatus() == 100) {
                                if (!TextUtils.isEmpty(bean.getData().getBalance())) {
                                    tvBzj.setText(bean.getData().getBalance());
                                } else {
                                    // An empty balance string is shown as "0.00", so after a
                                    // successful reply the text later passed to the withdrawal
                                    // screen is not empty.
                                    tvBzj.setText("0.00");
                                }

                            } else {
                                showToast(bean.getInfo());
                            }
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object data) {

                    }

                    @Override
                    public void onError(int ex, Exception e) {
                        // On error only the dialog is dismissed; tvBzj keeps its previous value.
                        dismissDialog();
                    }
                });
    }

    @OnClick({R.id.chongzhi, R.id.iv_question, R.id.rl_kabao, R.id.income_buy, R.id
            .get_money, R.id.share_income})
    public void onClick(View view) {
        // Ids not listed here do nothing. This switch, the @OnClick id list and the six listeners
        // in the injector must stay in step.
        switch (view.getId()) {
            case R.id.iv_question:
                // The question icon only shows an explanatory toast and opens no screen.
                showToast("用户可以在余额中进行充值、消费、提现等操作。");
                break;
            case R.id.chongzhi://充值
                readyGo(RechargeActivity.class);
                break;
            case R.id.rl_kabao://我的卡包
                readyGo(CardListActivity.class);
                break;
            case R.id.income_buy://收入购买详情
                readyGo(IncomeBuyListActivity.class);
                break;
            case R.id.get_money://收入提现
                // Passes tvBzj's current text under the key "balance". If the balance request has
                // not completed yet, this is whatever the view showed before.
                readyGoWithValue(GetMoneyActivity.class, "balance", tvBzj.getText().toString());
                break;
            case R.id.share_income://分享收入
                readyGo(ShareIncomeActivity.class);
                break;
        }
    }
}
