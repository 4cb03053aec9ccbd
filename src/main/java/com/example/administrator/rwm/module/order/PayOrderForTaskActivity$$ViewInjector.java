/*
 * Binds a PayOrderForTaskActivity's views and clicks from a source looked up through ButterKnife's
 * Finder. inject fetches each id with findRequiredView, casts the view to its field's type and
 * stores it, and on four ids also installs a listener that forwards the tapped view to
 * target.onClick. reset later nulls only the stored fields.
 */
package com.example.administrator.rwm.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class PayOrderForTaskActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, using its description text in the message, when the id is
   * missing from source, so every id here must exist in the layout being bound.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.order.PayOrderForTaskActivity target, Object source) {
    // One local is reused for every lookup; each field assignment or listener uses it before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'orderId'");
    target.orderId = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum_money, "field 'sumMoney'");
    target.sumMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.free_money, "field 'freeMoney'");
    target.freeMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_name, "field 'orderName'");
    target.orderName = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.wechat_view, "field 'wechat_view'");
    target.wechat_view = view;
    view = finder.findRequiredView(source, R.id.ali_view, "field 'ali_view'");
    target.ali_view = view;
    // order_alipay is both kept as a field and wired to onClick, so one view serves the visibility
    // changes and the tap.
    view = finder.findRequiredView(source, R.id.order_alipay, "field 'order_alipay' and method 'onClick'");
    target.order_alipay = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_wechat, "field 'order_wechat' and method 'onClick'");
    target.order_wechat = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_yue, "field 'cbYue'");
    target.cbYue = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = (ImageView) view;
    // order_yue and btn_sure are wired to onClick only and never stored, which is why reset has
    // nothing for them.
    view = finder.findRequiredView(source, R.id.order_yue, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears the twelve stored view fields; the click listeners set by inject stay attached to their
   * views.
   */
  public static void reset(com.example.administrator.rwm.module.order.PayOrderForTaskActivity target) {
    target.orderId = null;
    target.sumMoney = null;
    target.freeMoney = null;
    target.orderName = null;
    target.orderMoney = null;
    target.wechat_view = null;
    target.ali_view = null;
    target.order_alipay = null;
    target.order_wechat = null;
    target.cbYue = null;
    target.cbAlipay = null;
    target.cbWechat = null;
  }
}
