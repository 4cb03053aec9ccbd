/*
 * Edits the user's nickname: the current name arrives in the "t" extra and is shown in a field
 * capped at MAX_LENGTH characters, and on save the trimmed text is posted to setUserNickName. Only
 * a fully successful reply updates the local user record, refreshes the user held by
 * RWMApplication, posts ChangeUserInfoEvent on RxBus and finishes with result code 106 and the new
 * name under "info". Any other reply keeps the page open and shows the server's message.
 */
package com.example.administrator.rwm.module.personal;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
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

/**
 * 修改昵称: "t" 带来当前昵称; 保存成功后更新本地用户, 通知资料已变, 以 106 返回 "info"=新昵称
 */
public class SetNickNameActivity extends BaseActivity {
    /**
     * Upper bound for both the input filter and the save check; the error toast states the 1-10
     * range in its own text.
     */
    private static final int MAX_LENGTH = 10;
    EditText et_des;
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_profile;
    }

    @Override
    protected void initViews() {
        setTitle("修改昵称");
    }

    @Override
    protected void initListener() {
        et_des = (EditText) findViewById(R.id.et_des);
        et_des.setHint("请输入昵称");
        // The filter caps the raw text while typing; the save check tests the trimmed text, so
        // leading and trailing spaces never count toward the limit.
        et_des.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        String old = getIntent().getStringExtra("t");
        if (old != null) {
            et_des.setText(old);
            // Puts the cursor after the preloaded name so editing starts at its end.
            et_des.setSelection(et_des.getText().length());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name made only of spaces counts as empty and gets the
                // fill-in toast.
                String nickname = et_des.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    showToast("请填写昵称!");
                } else if (nickname.length() > MAX_LENGTH) {
                    showToast("昵称，长度1-10个字");
                } else {
                    setUserNickNameRequest(nickname);
                }
            }
        });
    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * nickname is final because the callback uses it after the reply, both for the database and
     * for the result intent.
     */
    private void setUserNickNameRequest(final String nickname) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("nickname", nickname);
        post(true, HttpService.setUserNickName, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                // Success needs outer status 100, data present and inner code 100. The database is
                // written first and then re-read with queryOne, so the application's cached user
                // already matches before anyone receives the change event.
                if (bean.getStatus() == 100 && bean.getData() != null && bean.getData().getCode() == 100) {
                    UserDao userDao = new UserDao(mContext);
                    userDao.setnick_name(nickname);
                    RWMApplication.getInstance().setUserORM(userDao.queryOne());
                    RxBus.getDefault().post(new ChangeUserInfoEvent());
                    Intent intent = new Intent();
                    intent.putExtra("info", nickname);
                    setResult(106, intent);
                    finish();
                } else if (bean.getStatus() == 100 && bean.getData() != null) {
                    showToast(bean.getData().getInfo());
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int id, Exception e) {
                // On a network failure only the dialog is closed; the page stays open with the
                // typed name.
                dismissDialog();
            }
        });
    }
}
