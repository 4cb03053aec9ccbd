/*
 * Runs the first step of binding a phone number to a login identified by key and type, which
 * goLoginActivity passes in as intent extras. The login button validates the typed number and then
 * posts phone, key and type to the checkTriPhone endpoint. On a status-100 reply a two-button
 * dialog appears: continuing hands key, type, the reply's data status and the number to
 * LoginRwmBindTelNextActivity and closes this screen. The other button clears the field so another
 * number can be entered. The request reads the key and type fields that initData fills from the
 * intent.
 */
package com.example.administrator.rwm.module.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.TriLoginBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class LoginRwmBindTelActivity extends BaseActivity {

    @InjectView(R.id.account)
    EditText account;
    @InjectView(R.id.title)
    TextView title;
    String key;
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_rwm_sms;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).transparentBar().init();
        findViewById(R.id.tip_top).setVisibility(View.VISIBLE);
        title.setText("绑定手机");


    }

    @Override
    protected void initListener() {

    }

    /**
     * Static entry point. key and type travel as the "key" and "type" extras that initData reads
     * back. The open animation is applied on the calling activity.
     */
    public static void goLoginActivity(Activity activity, String key, String type) {
        Intent i = new Intent(activity, LoginRwmBindTelActivity.class);
        i.putExtra("key", key);
        i.putExtra("type", type);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.activity_open, 0);
    }

    /**
     * Overriding finish makes every exit play the close animation, including the finish button and
     * the dialog's continue path.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void initData() {
        key = getIntent().getStringExtra("key");
        type = getIntent().getStringExtra("type");

    }

    /**
     * Only finish and login have cases in the switch, so a tap on tip reaches onClick and falls
     * through without any effect.
     */
    @OnClick({R.id.finish, R.id.login, R.id.tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.login:
                String s = account.getText().toString();
                // The empty check runs first, so checkPhoneNum only sees non-empty text. Either
                // failure shows a toast and returns before any request is sent.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "手机号码为空!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPhoneNum(s)) {
                    Toast.makeText(this, "手机号码格式不正确!", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkTriPhoneRequest(account.getText().toString());


                break;
        }
    }

    /**
     * Shows a progress dialog, then posts the number with the stored key and type. dismissDialog
     * is called only in the null-reply and onError branches.
     */
    private void checkTriPhoneRequest(final String username) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", username);
        params.put("key", key);
        params.put("type", type);

        post(HttpService.checkTriPhone, params, TriLoginBean.class, false, new INetCallBack<TriLoginBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final TriLoginBean bean) {
                if (bean != null) {
                    // 100 is the only status treated as success. Any other status shows the
                    // server's info text.
                    if (bean.getStatus() == 100) {

                        KeyBoardUtils.closeKeybord(LoginRwmBindTelActivity.this);
                        DialogUtil.show2Btn(LoginRwmBindTelActivity.this, bean.getInfo(), "继续", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The nested data status becomes a string through "" + ..., for
                                // example 1 becomes "1". The next screen compares that string to
                                // "1" to decide whether to ask for a password.
                                LoginRwmBindTelNextActivity.goLoginActivity(LoginRwmBindTelActivity.this, key, type, "" + bean.getData().getStatus(), username);
                                dialog.dismiss();
                                // Finishing after the next activity starts means going back from
                                // the next screen does not return here.
                                finish();
                            }
                        }, "换其他号码", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The rejected number is cleared and the keyboard is reopened on
                                // the same field so another number can be typed.
                                account.setText("");
                                KeyBoardUtils.openKeybord(account, LoginRwmBindTelActivity.this);
                            }
                        });
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    dismissDialog();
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


}
