/*
 * Lets the user edit their personal signature. The text field is prefilled from the "t" intent
 * extra, and a save click checks the length and posts uid and signature to the server. A
 * status-100 reply writes the new text to the local user table and refreshes the user held by
 * RWMApplication. It then broadcasts ChangeUserInfoEvent on RxBus and hands the text back to the
 * caller as the "info" extra with result code 103 before finishing.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.ChangeUserInfoEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class SetSignActivity extends BaseActivity {
    /**
     * Signature input. It is assigned in initListener, so it is null before then; the save click
     * and the success callback both read it.
     */
    EditText       et_des;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();
        setTitle("个性签名");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        et_des.setHint("个性签名");
        // The extra is read three times. A missing extra leaves the field empty with only the
        // hint. setSelection puts the cursor after the prefilled text, e.g. at position 5 for a
        // five-character signature.
        if (getIntent().getStringExtra("t") != null) {
            et_des.setText(getIntent().getStringExtra("t"));
            et_des.setSelection(getIntent().getStringExtra("t").length());
        }

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text gets its own prompt. Any other text must be 3 to 30 UTF-16 chars
                // inclusive, so "ab" gets the length toast while "abc" is sent. Whitespace is not
                // trimmed, so three spaces pass.
                if (TextUtils.isEmpty(et_des.getText().toString())) {
                    showToast("请填写个性签名!");
                } else if (et_des.getText().toString().length() >= 3 && et_des.getText().toString().length() <= 30) {
                    setUserSignatureRequest(et_des.getText().toString());

                } else {
                    showToast("个性签名，长度3-30个字");

                }
            }
        });
    }

    @Override
    protected void initData() {
        // Repeats the immersion setup on the same toolbar, this time with a dark status-bar font.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar setup made for this activity in initViews and initData.
        ImmersionBar.with(this).destroy();
    }

    private void setUserSignatureRequest(String profile) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("signature", profile);
        // Status 100 is the only success value checked; any other status shows the server's info
        // message and keeps the screen open.
        post(true, HttpService.setUserSignature, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                if (data != null) {
                    if (data.getStatus() == 100) {
                        UserDao userDao = new UserDao(mContext);
                        // The saved value is read again from the field, not from the profile
                        // argument. The DAO is written before queryOne so the user stored in
                        // RWMApplication carries the new signature, and the event is posted after
                        // that so anything reading that user on the event sees the new value.
                        userDao.setSignature(et_des.getText().toString());
                        RWMApplication.getInstance().setUserORM(userDao.queryOne());
                        RxBus.getDefault().post(new ChangeUserInfoEvent());
                        Intent intent = new Intent();
                        intent.putExtra("info", et_des.getText().toString());
                        // Result code 103 with the "info" extra carries the new signature back to
                        // the calling screen.
                        setResult(103, intent);
                        finish();
                    } else {
                        showToast(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int e, Exception error) {
                // Network failures only close the progress dialog; the screen stays open so the
                // user can press save again.
                dismissDialog();
            }
        });

    }
}
