/*
 * Loads one service order by the id passed in the Intent and fills the detail layout from it.
 * initViews reads the id and sets up the toolbar. initData posts uid and orderid to
 * getServiceDetails, and a status-100 answer with data goes to show, which writes each field
 * through the null-tolerant setText helper. The order-trace button and the rate-buyer button both
 * forward the same order id.
 */
package com.example.administrator.rwm.module.service;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.ServiceOrderData;
import com.example.administrator.rwm.module.others.OrderTraceActivity;
import com.example.administrator.rwm.module.task.TaskAcceptListFragment;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 服务订单详情 ("id" 为订单号): getServiceDetails 取订单, 显示买家、服务、方式、单价、数量、金额、
 * 地址、电话和需求描述; 可进入订单跟踪, 订单完成后卖家可评价买家
 */
public class ServiceOrderDetailActivity extends BaseActivity {
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order_detail;
    }

    @Override
    protected void initViews() {
        setTitle("订单详情");
        // id is null if the caller left the extra out; the request then sends an empty orderid.
        id = getIntent().getStringExtra("id");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).init();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.order_trace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ServiceOrderDetailActivity.this, OrderTraceActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        getServiceDetailsRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this activity after the base teardown.
        ImmersionBar.with(this).destroy();
    }

    private void getServiceDetailsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("orderid", id == null ? "" : id);
        post(true, HttpService.getServiceDetails, params, ServiceOrderData.class, true, new INetCallBack<ServiceOrderData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ServiceOrderData bean) {
                // A null bean or an error leaves the layout's default contents in place. A non-100
                // status only shows the server's info text.
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 100 && bean.getData() != null) {
                    show(bean.getData());
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int code, Exception e) {
            }
        });
    }

    private void show(ServiceOrderData.DataBean d) {
        ImageView head = (ImageView) findViewById(R.id.order_head);
        // Relative picture paths get the HttpService.IMG prefix, and values starting with http are
        // used as they are. An empty path leaves the image view unchanged.
        if (!TextUtils.isEmpty(d.getHead_pic())) {
            String pic = d.getHead_pic();
            GlideUtil.getInstance().loadImage(mContext, head, pic.startsWith("http") ? pic : HttpService.IMG + pic, true);
        }
        setText(R.id.order_nick_name, d.getNick_name());
        TextView level = (TextView) findViewById(R.id.order_level);
        // The age text sits on a badge whose background is the female shape when sex is "2" and
        // the male shape for any other value, null included.
        level.setText(TextUtils.isEmpty(d.getAge()) ? "" : d.getAge());
        level.setBackgroundResource("2".equals(d.getSex()) ? R.drawable.shape_woman : R.drawable.shape_man);
        setText(R.id.order_thr_name, d.getThr_name());
        // The status text comes from the shared mapping in TaskAcceptListFragment.statusText.
        setText(R.id.order_status, TaskAcceptListFragment.statusText(d.getStatus()));
        setText(R.id.order_no, "订单号：" + (d.getId() == null ? "" : d.getId()));
        setText(R.id.order_add_time, d.getAdd_time());
        setText(R.id.order_way, d.getTas_way_name());
        // Example: tas_money "50" with tas_unit "次" gives "50元/次"; with no unit it gives "50元".
        // With no money the field is blank even if a unit exists.
        String price = TextUtils.isEmpty(d.getTas_money()) ? "" : d.getTas_money() + "元";
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(d.getTas_unit())) {
            price = price + "/" + d.getTas_unit();
        }
        setText(R.id.order_price, price);
        setText(R.id.order_buy_num, d.getTas_buy_num());
        // The actual sum wins when present, otherwise order_sum is used. Example: actual "" and
        // order_sum "80" shows "80元".
        String sum = TextUtils.isEmpty(d.getOrder_actual_sum()) ? d.getOrder_sum() : d.getOrder_actual_sum();
        setText(R.id.order_sum, TextUtils.isEmpty(sum) ? "" : sum + "元");
        // Null parts become empty strings so that area and street join without the word null.
        String address = (d.getArea() == null ? "" : d.getArea()) + (d.getTas_address() == null ? "" : d.getTas_address());
        setText(R.id.order_address, address);
        // 买家选择隐藏号码 (tas_tel_see 不是 "0") 时不显示
        setText(R.id.order_tel, "0".equals(d.getTas_tel_see()) ? d.getTas_tel() : "号码已隐藏");
        setText(R.id.order_content, d.getTas_content());
        // 订单完成后卖家可以评价买家
        View rate = findViewById(R.id.order_rate_buyer);
        // Status "3" is the only value that shows the button, and the uid check hides it when the
        // viewer's uid equals tas_uid. Both branches set visibility so that the result never
        // depends on the layout default.
        if ("3".equals(d.getStatus()) && !getUid().equals(d.getTas_uid())) {
            rate.setVisibility(View.VISIBLE);
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CommentToBuyerActivity with this order id under "id".
                    readyGoWithValue(CommentToBuyerActivity.class, "id", id);
                }
            });
        } else {
            rate.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the TextView by id on each call and writes null as an empty string.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }
}
