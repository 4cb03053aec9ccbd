/*
 * Withdrawal screen: shows the balance passed in and the user's profile header, and turns an
 * entered amount into a withdrawal order. The withdraw button trims the amount and requires at
 * least 2. It then computes a fee of 1 percent rounded up and shows both figures in a password
 * dialog. The server checks the password entered there, and only on success is an order submitted
 * for the same amount. A returned order number closes the screen. The money and tip fields carry
 * values from the button handler to the dialog and the order request.
 */
package com.example.administrator.rwm.module.personal;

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
import com.example.administrator.rwm.data.PayData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.example.administrator.rwm.view.CustomsDialog;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class GetMoneyActivity extends BaseActivity {
    /**
     * A new dialog is created on every tap of the withdraw button and kept here.
     */
    private CustomsDialog customDialog;
    private CustomsDialog.InputDialogListener inputDialogListener;
    /**
     * Built in onClick and shown in the dialog's tips view by initDialog.
     */
    String tip;
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_money;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("提现");
        // The balance comes from the extra "balance" with the unit appended; a missing extra shows
        // as the text null followed by the unit.
        String stringExtra = getIntent().getStringExtra("balance");
        balance.setText(stringExtra+"元");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        changeUserInfo();
    }
    /**
     * Takes the user from the application, falling back to UserDao.queryOne(); if both are null
     * the header keeps its layout defaults.
     */
    private void changeUserInfo() {
        UserORM update = RWMApplication.getInstance().getUserORM();
        if (update == null) {
            update = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }
        if (update == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");
            return;
        }
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + update.getHead_pic());
            // Both images are loaded with HttpService.IMG prefixed; the background uses bg_pic
            // when set and otherwise reuses the head picture.
            if (!TextUtils.isEmpty(update.getBg_pic())) {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + update.getBg_pic());
            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + update.getHead_pic());
            }

            if (!TextUtils.isEmpty(update.getNick_name())) {
                fragmentPersonName.setText(update.getNick_name());
            }
            // Shows Utils.getAge of the birthday, computed twice; an empty result leaves the level
            // text unchanged.
            if (!TextUtils.isEmpty(Utils.getAge(update.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(update.getBirthday()));
            }
            // isEmpty guards against null before equals; "2" selects shape_woman, and empty, null
            // or any other value selects shape_man.
            if (TextUtils.isEmpty(update.getSex()) || !update.getSex().equals("2")) {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
            } else {
                fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
            }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    @InjectView(R.id.balance)
    TextView balance;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @InjectView fields and wires the delete and chongzhi clicks through
        // GetMoneyActivity$$ViewInjector, after super.onCreate has run.
        ButterKnife.inject(this);
        // ADJUST_PAN pans the window rather than resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    TextView title;
    @InjectView(R.id.et_des)
    EditText etDes;
    /**
     * Shared between onClick and doFundTransOrderRequest, so the order sends the amount the
     * dialog's tip showed, even if the field is edited afterwards.
     */
    private String money="";
    @OnClick({R.id.delete, R.id.chongzhi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete:
                if(etDes!=null){
                    etDes.setText("");
                }
                break;
            case R.id.chongzhi:
                if(etDes!=null){
                    money = etDes.getText().toString();
                }
                // Utils.trim with "." runs before the empty check, so its result is what gets
                // validated and sent.
                money= Utils.trim(money, ".");
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入提现金额!");
                    return;
                }

                // The minimum is 2, so 1.99 is refused and 2 is accepted.
                double v = Double.parseDouble(money);
                if (v<2) {
                    showToast("提现金额至少2元!");
                    return;
                }

                // The fee is 1 percent rounded up: 150 gives ceil(1.5) = 2.0, 2 gives ceil(0.02) =
                // 1.0, and 300 gives 3.0. Being a double, it prints with a decimal, so the tip
                // reads 2.0.
                double otherMoney =  Math.ceil(Double.parseDouble(money)*0.01);
                tip = "提现金额："+money+"元\n手续费："+otherMoney+"元";
                initDialog();
                break;
        }
    }
    /**
     * Sends uid and the password typed in the dialog; dismissDialog runs first, and the order is
     * submitted only when both the outer status and the nested code are 100, otherwise the outer
     * info text is shown.
     */
    private void checkPayPwd(String paypwd){
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid",getUid());
        params.put("paypwd", paypwd);
        post(true, HttpService.checkPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        if (data.getData().getCode() ==100) {
                            doFundTransOrderRequest();
                        }else{
                            showToast(data.getInfo());
                        }
                    }else{
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object txCardListBean) {
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }
    private void initDialog(){
        // Built fresh for each tap, with the mystyle theme and the customdialog layout.
        customDialog = new CustomsDialog(GetMoneyActivity.this,R.style.mystyle,R.layout.customdialog);
        inputDialogListener = new CustomsDialog.InputDialogListener() {

            // onOK passes the dialog's input text straight to checkPayPwd.
            @Override
            public void onOK(String pw) {
                //pw即是输入框的文字
                checkPayPwd(pw);
            }
        };
        //给对话框设置自定义的事件监听
        customDialog.setListener(inputDialogListener);
        customDialog.show();
        // The tips view is made visible and filled with tip only after show().
        customDialog.tips.setVisibility(View.VISIBLE);
        customDialog.tips.setText(tip);
    }
    /*提交提现订单*/
    public void doFundTransOrderRequest() {
        // Sends money and uid; the screen finishes only when the status is 100 and the returned
        // order string is non-empty, and the info toast appears for every non-null response.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money",money);
        params.put("uid", getUid());
        post(true,HttpService.doFundTransOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayData flagBean) {
                dismissDialog();
                if (flagBean != null) {
                    if (flagBean.getStatus() == 100 && !TextUtils.isEmpty(flagBean.getData().getOrder())) {
                        finish();
                    }
                    showToast(flagBean.getInfo());
                }
            }

            @Override
            public void onAfter(Object addGoodsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }

}
