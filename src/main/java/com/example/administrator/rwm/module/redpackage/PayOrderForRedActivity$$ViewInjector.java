/*
 * Binds the order payment screen's views to its Activity through ButterKnife. inject looks up four
 * views by id and casts them into the target's amount text and three check-image fields. It then
 * attaches click listeners to four more views, and each listener forwards to target.onClick. reset
 * clears the four view fields again.
 */
package com.example.administrator.rwm.module.redpackage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class PayOrderForRedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PayOrderForRedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'");
    target.orderMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.cb_yue, "field 'cbYue'");
    target.cbYue = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_alipay, "field 'cbAlipay'");
    target.cbAlipay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'cbWechat'");
    target.cbWechat = (ImageView) view;
    // The three payment rows and the confirm button are only wired to listeners and are never
    // stored as fields. They all share target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.order_yue, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_alipay, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_wechat, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four view fields are nulled here. The click listeners that inject attached stay on
   * their views.
   */
  public static void reset(PayOrderForRedActivity target) {
    target.orderMoney = null;
    target.cbYue = null;
    target.cbAlipay = null;
    target.cbWechat = null;
  }
}
