/*
 * Reuses the pending-orders tab for paid orders by overriding listUrl and bindButtons, so paging,
 * refresh and the confirm-then-post flow all come from ServiceOrderAcceptFragment. The start and
 * complete buttons confirm and then post their url with the row's order id. The scan button opens
 * the QR scanner with request code 2002, and onActivityResult sends the scanned id through the
 * same start request. The more button opens a one-item popup that leads to the appeal screen.
 */
package com.example.administrator.rwm.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.ServiceOrderAccept;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.function.zxing.activity.CaptureActivity;
import com.example.administrator.rwm.module.others.AppealsActivity;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;

/**
 * 我的服务——已付款: 买家已付款、等我服务的订单 (getMyServePayOrder, 分页), 列表同待接单一栏。
 * 每行可 "开始服务" (startOrderByOrderid)、"完成服务" (completeOrder)、"扫码开始" (扫买家的二维码再
 * startOrderByOrderid), 更多里可申诉; 点行看订单详情
 */
public class ServiceOrderOverPayFragment extends ServiceOrderAcceptFragment {

    /**
     * Kept in a field so that the appeal click can dismiss the popup that opened it. Each tap on
     * more replaces it with a new popup.
     */
    private HintPopupWindow morePopupWindow;

    /**
     * Builds this subclass rather than the parent, so its listUrl and bindButtons overrides apply.
     * The id travels under the same "id" argument.
     */
    public static ServiceOrderOverPayFragment newInstance(String id) {
        ServiceOrderOverPayFragment fragment = new ServiceOrderOverPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String listUrl() {
        return HttpService.getMyServePayOrder;
    }

    @Override
    protected void bindButtons(BaseViewHolder helper, final ServiceOrderAccept.DataBean item) {
        // All three buttons and more are made visible on every bind, which reverses what the
        // parent's binding hides.
        helper.setText(R.id.status, "已付款");
        TextView tv_btn1 = helper.getView(R.id.tv_btn1);
        TextView tv_btn2 = helper.getView(R.id.tv_btn2);
        TextView tv_btn3 = helper.getView(R.id.tv_btn3);
        tv_btn1.setVisibility(View.VISIBLE);
        tv_btn1.setText("开始服务");
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定开始服务?", "开始", HttpService.startOrderByOrderid, item.getId());
            }
        });
        tv_btn2.setVisibility(View.VISIBLE);
        tv_btn2.setText("完成服务");
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm("确定已完成服务?", "完成", HttpService.completeOrder, item.getId());
            }
        });
        // 扫买家出示的二维码开始服务 (结果见 onActivityResult 2002)
        tv_btn3.setVisibility(View.VISIBLE);
        tv_btn3.setText("扫码开始");
        tv_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan is not tied to this row: the order to start is whatever id the scanner
                // returns, so scanning from any row starts the scanned order.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 2002);
            }
        });
        View more = helper.getView(R.id.more);
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> labels = new ArrayList<>();
                labels.add("申诉");
                ArrayList<View.OnClickListener> clicks = new ArrayList<>();
                clicks.add(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AppealsActivity.class);
                        intent.putExtra("orderid", item.getId());
                        intent.putExtra("identity", "1");
                        startActivity(intent);
                        morePopupWindow.dismissPopupWindow();
                    }
                });
                // Labels and listeners are matched by index, so the single label "申诉" uses the
                // single listener.
                morePopupWindow = new HintPopupWindow(getActivity(), labels, clicks);
                morePopupWindow.showPopupWindow(v, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫到的是订单号
        if (requestCode == 2002 && data != null && data.getStringExtra("id") != null) {
            // The scanned id is confirmed like a button tap and then posted to
            // startOrderByOrderid. A cancelled scan with no data or no id does nothing.
            confirm("确定扫码，任务立即开始", "确定扫码", HttpService.startOrderByOrderid, data.getStringExtra("id"));
        }
    }
}
