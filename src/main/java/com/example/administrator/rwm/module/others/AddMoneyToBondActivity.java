/*
 * Lets the user enter an extra amount to add to a deposit and send it to the server. The current
 * total comes in the starting intent's "balance" extra and is shown in a label. A header shows the
 * user's avatar, background, nickname and age tag from the stored user record. The delete button
 * clears the input. The chongzhi button checks the input is non-empty, passes it through
 * Utils.trim with ".", and posts money and uid to the addDeposit endpoint, closing the screen on
 * status 100.
 */
package com.example.administrator.rwm.module.others;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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

/**
 * 追加保障金额
 */
public class AddMoneyToBondActivity extends BaseActivity {
    Toolbar toolbar;
    @InjectView(R.id.balance)
    TextView balance;

    @InjectView(R.id.et_des)
    EditText etDes;
    /**
     * Set from the input on each chongzhi click and read by doFundTransOrderRequest, so the
     * request sends the last value that passed the check.
     */
    private String money;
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
        return R.layout.activity_add_bond_money;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .init();
        title = ((TextView) findViewById(R.id.title));
        // The header's right-hand view is hidden but still takes up its space.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);

        title.setText("追加金额");
        String bl = getIntent().getStringExtra("balance");
        balance.setText("保障金总额 " + bl + "元");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        changeUserInfo();
    }

    /**
     * Uses the user held by RWMApplication and falls back to the record from UserDao. If both are
     * null, only a log line is written and the header views are left as they are.
     */
    private void changeUserInfo() {
        UserORM uu = RWMApplication.getInstance().getUserORM();
        if (uu == null) {
            uu = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        if (uu == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + uu.getHead_pic());
            // With no background picture set, the avatar is used as the background as well.
            if (!TextUtils.isEmpty(uu.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + uu.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + uu.getHead_pic());
            }

            if (!TextUtils.isEmpty(uu.getNick_name())) {
                fragmentPersonName.setText(uu.getNick_name());
            }
            // The age tag is changed only when Utils.getAge returns non-empty text for the
            // birthday.
            if (!TextUtils.isEmpty(Utils.getAge(uu.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(uu.getBirthday()));
            }
            // Sex "2" selects the woman background; any other value, including empty or null,
            // selects the man background.
            if (!TextUtils.isEmpty(uu.getSex()) && uu.getSex().equals("2")) {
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
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler after the base class's onCreate
        // has run.
        ButterKnife.inject(this);
        // ADJUST_PAN moves the window instead of resizing it when the keyboard opens.
        AddMoneyToBondActivity.this.getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @OnClick({R.id.delete, R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                etDes.setText("");
                break;
            case R.id.chongzhi:
                // Empty input stops here with a toast and sends no request.
                if (TextUtils.isEmpty(etDes.getText().toString())) {
                    showToast("请输入追加金额!");
                    return;
                }

                money = etDes.getText().toString();
                money = Utils.trim(money, ".");
                doFundTransOrderRequest();
                break;

        }
    }


    public void doFundTransOrderRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("uid", getUid());
        post(true, HttpService.addDeposit, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                // Every success callback dismisses the dialog first, whatever the status. The
                // screen closes only on 100, and the server's info is shown in both cases when
                // data is present.
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        finish();
                    }
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int httpCode, Exception exception) {
                dismissDialog();
            }
        });
    }


}
