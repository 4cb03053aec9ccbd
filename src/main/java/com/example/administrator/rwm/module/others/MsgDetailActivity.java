/*
 * Shows the detail of one message passed in through the intent: either a system message under
 * extra "data" or an order message under "bean". When "data" is present it is the one displayed.
 * Only an order message triggers a server call, which marks it read when its status is not already
 * "1".
 */
package com.example.administrator.rwm.module.others;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.MsgSystemData;
import com.example.administrator.rwm.data.OrderMsgData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 消息详情
 */
public class MsgDetailActivity extends BaseActivity {
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.content)
    TextView content;

    Toolbar toolbar;
    /**
     * Holds the system-message payload, set only when the "data" extra is present.
     */
    MsgSystemData.DataBean data;
    /**
     * Holds the order-message payload, used for display and for the read-status request whenever
     * "data" is absent.
     */
    OrderMsgData.DataBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initViews() {
        // The screen title reads "系统消息" (system message) for both kinds of message.
        setTitle("系统消息");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (getIntent().getSerializableExtra("data") != null) {
            data = (MsgSystemData.DataBean) getIntent().getSerializableExtra("data");
        }
        if (getIntent().getSerializableExtra("bean") != null) {
            bean = (OrderMsgData.DataBean) getIntent().getSerializableExtra("bean");
        }

        // The toolbar is not an injected field, so it is looked up here before being handed to
        // ImmersionBar as the title bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // 状态栏透明 并且黑色字体
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();

        // Display uses the same test as the request below: the "data" extra first, otherwise the
        // order-message bean.
        if (getIntent().getSerializableExtra("data") != null) {
            content.setText(data.getContent());
            time.setText(data.getTime());
            title.setText(data.getTitle());
        } else {
            content.setText(bean.getContent());
            time.setText(bean.getTime());
            title.setText(bean.getTitle());
        }
        getCollectInfoByTypeRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three @InjectView text views to this activity's layout once the base onCreate
        // has returned.
        ButterKnife.inject(this);
    }

    private void getCollectInfoByTypeRequest() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Only order messages, meaning no "data" extra, go to the server, and the request carries
        // the message id.
        if (getIntent().getSerializableExtra("data") == null) {
            hashMap.put("id", bean.getId());
            // 消息状态 1.已读
            if (!bean.getStatus().equals("1")) {
                showProgressDialog1();
                post(HttpService.setNewsStatus, hashMap, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(StatusInfoInfoBean bean) {
                        // A null response or a network error closes the progress dialog; a status
                        // of 100 takes no further action here.
                        if (bean != null) {
                            if (bean.getStatus() == 100) {

                            }
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onAfter(Object obj) {

                    }

                    @Override
                    public void onError(int id, Exception e) {
                        dismissDialog();
                    }
                });
            }
        }
    }
}
