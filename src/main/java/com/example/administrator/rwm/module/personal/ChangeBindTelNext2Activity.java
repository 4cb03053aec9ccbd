/*
 * Second step of changing the bound phone number: the user enters a new number and a code sent to
 * it, and the server checks the pair before the change is announced. The code button validates the
 * number and asks the server whether it can be used. Only when that succeeds is a code requested,
 * which starts a 60 second countdown on the button. Save validates the code and the number and
 * submits them with type 1. On full success it posts a ChangeBindTelEvent over RxBus and closes
 * this screen together with ChangeBindTelActivity and ChangeBindTelNextActivity.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CheckPhoneExistsBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.event.ChangeBindTelEvent;
import com.example.administrator.rwm.function.sendcode.SendTime;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class ChangeBindTelNext2Activity extends BaseActivity {
    /**
     * Number input, prefilled from the intent extra "t" and still editable, unlike the display
     * field of the previous step.
     */
    EditText et_des;
    /**
     * Code button; it is also handed to SendTime, which drives its countdown after each successful
     * send.
     */
    TextView tv_get_code_reg;
    EditText code;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_bind_tel_next2;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        setTitle("绑定新手机");
    }

    @Override
    protected void initListener() {
        // Views are looked up here rather than in initViews, so every listener and request below
        // depends on this method having run first.
        et_des = (EditText) findViewById(R.id.et_des);
        tv_get_code_reg = (TextView) findViewById(R.id.tv_get_code_reg);
        code = (EditText) findViewById(R.id.code);
        et_des.setText(getIntent().getStringExtra("t"));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in the order code, empty number, number format, and the first failure
                // shows a toast with nothing sent; an empty code with a valid number only shows
                // the code prompt.
                if (!TextUtils.isEmpty(code.getText().toString())){
                    String trim = et_des.getText().toString();
                    if (TextUtils.isEmpty(trim)) {
                        Toast.makeText(mContext, "请填写手机号码!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!com.base.gaom.baselib.ui.BaseActivity.checkPhoneNum(trim)) {
                        Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                        return ;
                    }
                    // Both values are reread from the fields; at this point they hold the same
                    // text that passed the checks above.
                    checkLinkCodeRequest(et_des.getText().toString(),code.getText().toString());
                }else{
                    showToast("请填写验证码!");
                }
            }
        });
        findViewById(R.id.tv_get_code_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same number checks as save, without needing a code; a valid number goes to
                // checkPhoneExistsRequest first, never straight to sendCodeRequest.
                String trim = et_des.getText().toString();
                if (TextUtils.isEmpty(trim)) {
                    Toast.makeText(mContext, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!com.base.gaom.baselib.ui.BaseActivity.checkPhoneNum(trim)) {
                    Toast.makeText(mContext, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return ;
                }
                checkPhoneExistsRequest(et_des.getText().toString());
            }
        });
    }

    @Override
    protected void initData() {
        // The toolbar field is assigned here and used for the dark status bar font setup, on top
        // of the title bar that initViews set by resource id.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state bound to this activity.
        ImmersionBar.with(this).destroy();
    }
    /**
     * Called only from checkPhoneExistsRequest after the server accepts the number, so the dialog
     * dismissed here is the one opened there; this method opens none of its own.
     */
    private void sendCodeRequest(String username) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        post(HttpService.sendCode, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean checkPhoneExistsBean) {
                dismissDialog();
                // The dialog is already dismissed at this point, so a null body just ends with no
                // message.
                if (checkPhoneExistsBean != null) {
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        // 60000 ms in 1000 ms steps gives 60 ticks on the code button; a new
                        // SendTime is made for every successful send.
                        SendTime sendTimeResetPass = new SendTime(60 * 1000, 1000, tv_get_code_reg,
                                ChangeBindTelNext2Activity.this);
                        sendTimeResetPass.start();
                        showToast("验证码发送成功!");
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object checkPhoneExistsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }

    Toolbar toolbar;

    /**
     * Opens the progress dialog, then asks the server about the number. Status 100 leaves the
     * dialog open and chains into sendCodeRequest with the number reread from the field; any other
     * status shows the server's info text; a null body or an error dismisses the dialog.
     */
    private void checkPhoneExistsRequest(String username) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        post(HttpService.checkPhoneExists, params, CheckPhoneExistsBean.class, false, new INetCallBack<CheckPhoneExistsBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CheckPhoneExistsBean checkPhoneExistsBean) {
                if (checkPhoneExistsBean != null) {
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        sendCodeRequest(et_des.getText().toString());
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object checkPhoneExistsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }


    /**
     * The code parameter shadows the code field, so the string passed in is what gets sent; type
     * is fixed to 1 here, while the same endpoint's call in ChangeBindTelNextActivity sends no
     * type.
     */
    private void checkLinkCodeRequest(String phone, String code) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", "1");
        post(true, HttpService.checkLinkCode, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean checkPhoneExistsBean) {
                if (checkPhoneExistsBean != null) {
                    if (checkPhoneExistsBean.getStatus() == 100) {
                        // Both the outer status and the nested data code must be 100; only then is
                        // the new number announced and the three screens of the flow closed.
                        if (checkPhoneExistsBean.getData().getCode() ==100) {
                            // phone is the argument, i.e. the field's text at the moment save was
                            // tapped.
                            RxBus.getDefault().post(new ChangeBindTelEvent(phone));
                            finishActivity(ChangeBindTelActivity.class);
                            finishActivity(ChangeBindTelNextActivity.class);
                            finishActivity(ChangeBindTelNext2Activity.class);
                        }
                        // The nested info text is shown whatever the nested code was, after the
                        // screens have been asked to close.
                        showToast(checkPhoneExistsBean.getData().getInfo());
                    } else {
                        showToast(checkPhoneExistsBean.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object checkPhoneExistsBean) {

            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }
}
