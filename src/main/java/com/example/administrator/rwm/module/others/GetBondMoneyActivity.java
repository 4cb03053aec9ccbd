/*
 * Lets the user withdraw their deposit. It shows the total passed in the "balance" extra under the
 * same profile header used by the unbind screen. Tapping chongzhi turns that balance into the
 * money parameter and posts it with uid to extractDeposit. A reply with status 100 closes the
 * screen, and the server's message is shown as a toast either way. Views are bound in onCreate,
 * and the BaseActivity hooks fill the title, balance and profile.
 */
package com.example.administrator.rwm.module.others;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class GetBondMoneyActivity extends BaseActivity{


    @InjectView(R.id.balance)
    TextView balance;
    /**
     * Filled only at click time from balanceS, after Utils.trim, and then read by
     * doFundTransOrderRequest.
     */
    private String money;
    /**
     * Raw "balance" extra. It is shown in the label and is the source of the withdrawal amount.
     */
    String balanceS;
    Toolbar toolbar;
    TextView title;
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
        return R.layout.activity_get_bond;
    }

    @Override
    protected void initViews() {

        ImmersionBar.with(this).titleBar(R.id.toolbar).init();

        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("提取保障金");

        // If the extra is absent, string concatenation puts the word "null" into the label. For
        // example, "50.00" displays as "保障金总额 50.00元".
        balanceS = getIntent().getStringExtra("balance");
        balance.setText("保障金总额 " + balanceS + "元");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        changeUserInfo();
    }

    /**
     * Same lookup as the unbind screen: the in-memory user first, then the first stored row. It
     * leaves the header unchanged when both are null, and uses head_pic as the background when
     * bg_pic is empty.
     */
    private void changeUserInfo() {

        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            UserDao userDao = new UserDao(this);
            userORM = userDao.queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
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
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are bound to this activity right after super.onCreate, so the injected views are
        // set before later code touches them.
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        //设置软键盘的模式：SOFT_INPUT_ADJUST_PAN  软键盘弹出时平移窗口内容，不调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @OnClick({R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.chongzhi:
                // The whole displayed balance is withdrawn. It passes through Utils.trim with "."
                // and the result is sent as money.
                money = balanceS;
                money = Utils.trim(money,".");
                doFundTransOrderRequest();
                break;
        }
    }


    /**
     * 提取保障金请求
     */
    public void doFundTransOrderRequest() {

        // Shows the progress dialog before posting. Both the success and error callbacks dismiss
        // it.
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();

        params.put("money", money);
        params.put("uid", getUid());

        post(true, HttpService.extractDeposit, params, StatusInfoBean.class, false,
                new INetCallBack<StatusInfoBean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(StatusInfoBean data) {

                        dismissDialog();

                        if (data != null) {
                            // finish does not stop this callback, so the info toast also appears
                            // after a successful withdrawal.
                            if (data.getStatus() == 100){
                                finish();
                            }
                            showToast(data.getInfo());
                        }
                    }

                    @Override
                    public void onAfter(Object result) {


                    }

                    @Override
                    public void onError(int statusCode, Exception e) {
                        dismissDialog();
                    }
                });

    }
}
