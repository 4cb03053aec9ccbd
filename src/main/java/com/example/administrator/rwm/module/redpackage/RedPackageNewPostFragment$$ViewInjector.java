/*
 * Binds the fragment's view fields to widgets in an inflated layout, and later clears them. inject
 * looks up each required id in the source view, casts it to the field's type and stores it on the
 * target. It also routes the pay button's clicks to the target's onClick. reset nulls the same
 * fields, so the two calls pair with the fragment's view lifecycle.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class RedPackageNewPostFragment$$ViewInjector {
  /**
   * Every lookup is required: a missing id makes ButterKnife fail with a message built from the
   * quoted field description, and a widget of another class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final RedPackageNewPostFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.now_pay, "field 'now_pay' and method 'onClick'");
    target.now_pay = (TextView) view;
    // The clicked view p0 is ignored; the target's no-argument onClick is called instead.
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override public void onClick(
                      android.view.View p0
              ) {
                target.onClick();
              }
            });
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.mianzhi, "field 'mianzhi'");
    target.mianzhi = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_mianzhi, "field 'rlMianzhi'");
    target.rlMianzhi = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.yongjin, "field 'yongjin'");
    target.yongjin = (TextView) view;
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) view;
    view = finder.findRequiredView(source, R.id.red_money, "field 'redMoney'");
    target.redMoney = (TextView) view;
  }

  /**
   * Nulls all thirteen fields that inject set, so the fragment keeps no widgets once its view is
   * gone.
   */
  public static void reset(RedPackageNewPostFragment target) {
    target.toolbar = null;
    target.now_pay = null;
    target.type = null;
    target.mianzhi = null;
    target.rlMianzhi = null;
    target.tvDate = null;
    target.tvArea = null;
    target.tvName = null;
    target.tvInfo = null;
    target.yongjin = null;
    target.sum = null;
    target.num = null;
    target.redMoney = null;
  }
}
