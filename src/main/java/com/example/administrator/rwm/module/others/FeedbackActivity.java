/*
 * Collects free-text feedback, keeps a character counter updated through a text-change listener,
 * and posts the text with the user's uid to userFeedback. Input is checked on btn_save before any
 * request is made. A reply with status 100 closes the screen, and the server's message is toasted
 * either way. The progress dialog is dismissed on every reply path and on error.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.UserFeedbackIdeaOnFocusChangeListener;
import com.example.administrator.rwm.util.UserFeedbackIdeaTextChangedListener;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity{

    Toolbar toolbar;
    @InjectView(R.id.et_des)
    EditText ideaEditText;
    @InjectView(R.id.text_count)
    TextView text_count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void initViews() {
        setTitle("反馈");
    }

    @Override
    protected void initListener() {
        // The watcher is added before setText(""), so its callbacks also run for that initial
        // empty text and the counter starts from it. The focus listener receives the same EditText
        // it is attached to.
        ideaEditText.addTextChangedListener(new UserFeedbackIdeaTextChangedListener(text_count));
        ideaEditText.setText("");
        ideaEditText.setOnFocusChangeListener(new UserFeedbackIdeaOnFocusChangeListener(ideaEditText));
    }

    @Override
    protected void initData() {
        // The toolbar is looked up here rather than in initViews. ImmersionBar is given the
        // Toolbar object and told to use a dark status-bar font.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true,0.2f).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_save:
                // Each break leaves the switch, so no request is sent for invalid input. Text of 1
                // to 200 characters reaches userFeedbackRequest. For example, 201 characters shows
                // the "200 characters or fewer" toast, and an empty field shows the "please enter"
                // toast.
                if (TextUtils.isEmpty(ideaEditText.getText().toString())){
                    showToast("请输入您的意见和反馈!");
                    break;
                } else if (ideaEditText.getText().toString().length() <0 || ideaEditText.getText().toString().length() >200){
                    showToast("请输入您的意见和反馈,200字以内!");
                    break;
                }
                userFeedbackRequest(ideaEditText.getText().toString());
                break;
        }
    }


    /**
     * The content is sent exactly as typed, with no trimming, together with uid.
     */
    private void userFeedbackRequest(String content) {

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", getUid());
        params.put("content", content);

        post(true, HttpService.userFeedback, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean userInfo) {


                // The dialog is dismissed in both branches, so a null reply also closes it without
                // a toast.
                if (userInfo != null) {

                    dismissDialog();
                    if (userInfo.getStatus() == 100){
                        finish();
                    }
                    showToast(userInfo.getInfo());

                }else {
                    dismissDialog();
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
