/*
 * Lets the user rate and comment on an order. initData reads the order id from the intent and
 * posts uid and order_id to sellerEvaluation; on status 100 it loads the returned picture into the
 * round avatar. Tapping btn_next checks that text was typed and at least one whole star is set. It
 * then posts uid, order_id, score and remark to doSellerEvaluation, and closes the screen on
 * status 100. id and detail_score are shared by the click handler and the submit request, so
 * onClick must set detail_score before setRegInfoRequest reads it.
 */
package com.example.administrator.rwm.module.service;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.CommentInfo2Data;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CommentToBuyerActivity extends BaseActivity {
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.et_content)
    EditText et_content;
    @InjectView(R.id.xjpz)
    RatingBar xjpz;
    /**
     * Order id from the intent extra "id", sent as order_id in both requests; it is null if the
     * extra is absent.
     */
    String id;
    //几星评价,默认是-1
    private int detail_score = -1;
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_comment;
    }

    @Override
    protected void initViews() {
        setTitle("订单评价");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        id = getIntent().getStringExtra("id");
        // The avatar request starts as soon as the order id is known, so the picture can load
        // while the user writes.
        payOrderToPingTai();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
    private void payOrderToPingTai() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("order_id", id);

        // The reply is parsed into CommentInfo2Data; status 100 counts as success and any other
        // status shows the server's info text.
        post(true, HttpService.sellerEvaluation, params, CommentInfo2Data.class, false, new INetCallBack<CommentInfo2Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommentInfo2Data bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if(bean.getData() != null){
                            // The picture path is joined onto HttpService.IP_s to form the address
                            // given to GlideUtil; a null path leaves the avatar as the layout set
                            // it.
                            if(null !=bean.getData().getTas_pic()){
                                GlideUtil.getInstance().loadImage(mContext
                                        , fragmentPersonHead
                                        , HttpService.IP_s + bean.getData().getTas_pic()
                                        ,true);
                            }
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            // A failed request only closes the progress dialog; no message is shown and the avatar
            // stays unchanged.
            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the btn_next click; until this runs, fragmentPersonHead,
        // et_content and xjpz are null.
        ButterKnife.inject(this);
    }

    @OnClick({R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                String content = et_content.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text, so a comment of only
                // spaces passes.
                if (TextUtils.isEmpty(content)) {
                    showToast("请填写评价!");
                    return;
                }
                // The float rating is cast to int, dropping any fraction: 2.5 stars gives 2, and
                // 0.5 gives 0, which the next check rejects as no rating.
                detail_score = (int)xjpz.getRating();
                if (detail_score==0){
                    showToast("请完成星级评价!");
                    return;
                }
                setRegInfoRequest();
                break;
        }
    }

    private void setRegInfoRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("order_id", id);
        // The score goes out as decimal text, so 4 stars is sent as "4".
        params.put("score", detail_score + "");
        params.put("remark", et_content.getText().toString());

        post(true, HttpService.doSellerEvaluation, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        finish();
                    }
                    // The toast follows the if, so the server's info text shows on success and
                    // failure alike; on success it appears as the screen closes.
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            // On error only the dialog closes; the screen stays open with the typed text, so the
            // user can tap again.
            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

}
