/*
 * Binds the coupon-detail fragment's view fields and click handlers. inject looks up each id in
 * the source view, casts the result to the field's type and stores it on the target, and wires
 * rl_use and btn_next to target.onClick. reset clears the same eighteen fields. The fragment calls
 * inject from onCreateView and reset from onDestroyView, so the fields hold views between those
 * two calls.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class RedPackageCardInfoFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.redpackage.RedPackageCardInfoFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the quoted text names the
    // field, and the method where there is one, in that failure, so a renamed id or field shows up
    // there.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
    target.tvSum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_use, "field 'tvUse'");
    target.tvUse = (android.widget.TextView) view;
    // rl_use is both stored and given a listener; the listener only forwards the clicked view, and
    // the fragment's onClick tells the two clickable views apart by view.getId().
    view = finder.findRequiredView(source, R.id.rl_use, "field 'rlUse' and method 'onClick'");
    target.rlUse = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.mianzhi, "field 'mianzhi'");
    target.mianzhi = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_mianzhi, "field 'rlMianzhi'");
    target.rlMianzhi = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.yongjin, "field 'yongjin'");
    target.yongjin = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.red_sum, "field 'redSum'");
    target.redSum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.red_num, "field 'redNum'");
    target.redNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tv_limit'");
    target.tv_limit = (android.widget.TextView) view;
    // btn_next is kept as a plain View with no cast, so any widget type in the layout fits; its
    // listener shares the same onClick as rl_use.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = view;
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
   * Nulls every field that inject set, so the fragment does not keep references to the destroyed
   * view hierarchy; the click listeners set in inject are not removed here.
   */
  public static void reset(com.example.administrator.rwm.module.redpackage.RedPackageCardInfoFragment target) {
    target.toolbar = null;
    target.status = null;
    target.tvSum = null;
    target.tvUse = null;
    target.rlUse = null;
    target.tvLeft = null;
    target.type = null;
    target.mianzhi = null;
    target.rlMianzhi = null;
    target.tvDate = null;
    target.tvArea = null;
    target.tvName = null;
    target.tvInfo = null;
    target.yongjin = null;
    target.redSum = null;
    target.redNum = null;
    target.tv_limit = null;
    target.btn_next = null;
  }
}
