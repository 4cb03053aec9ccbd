/*
 * Binds the views of RedPackageNewFragment's layout to its fields and routes clicks on nine views
 * to the fragment's single onClick method. inject looks up each id in the given source, casts the
 * result to the field's type and stores it, and attaches a listener where a click is handled.
 * reset later clears the same fields. The fragment calls inject right after its root view is built
 * and reset in onDestroyView, so the fields hold views only between those two points.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class RedPackageNewFragment$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted text names the
   * field or method so the failure says which binding broke; every id here must therefore exist in
   * the layout. The casts are unchecked until run time, so a layout widget of a different class
   * fails here with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final RedPackageNewFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = (TextView) view;
    // Each listener passes the clicked view straight to target.onClick, which picks its branch by
    // view id, so one handler serves all nine clickable views.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_man, "field 'etMan'");
    target.etMan = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_mianzhi, "field 'et_mianzhi'");
    target.et_mianzhi = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_jian, "field 'etJian'");
    target.etJian = (EditText) view;
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = (RadioGroup) view;
    // The ids a to d fill radioTimeLimit1 to radioTimeLimit4 in that order; the quoted label is
    // only the text for a lookup failure and does not match the field name. The fragment maps
    // these same ids to time_limit values "1" to "4".
    view = finder.findRequiredView(source, R.id.a, "field 'a'");
    target.radioTimeLimit1 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.b, "field 'b'");
    target.radioTimeLimit2 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.c, "field 'c'");
    target.radioTimeLimit3 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.d, "field 'd'");
    target.radioTimeLimit4 = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_yongjin, "field 'etYongjin'");
    target.etYongjin = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_sum, "field 'etSum'");
    target.etSum = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_num, "field 'etNum'");
    target.etNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.iv_check, "field 'ivCheck'");
    target.ivCheck = (ImageView) view;
    // rl_mianzhi, ll_manjian and btn_next are kept as plain View because the fragment only changes
    // their visibility or enabled state.
    view = finder.findRequiredView(source, R.id.rl_mianzhi, "field 'rl_mianzhi'");
    target.rl_mianzhi = view;
    view = finder.findRequiredView(source, R.id.ll_manjian, "field 'll_manjian'");
    target.ll_manjian = view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on the views get a click listener but no field, so reset has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.red_link, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_date, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_info, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.xieyi, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls each field set in inject so the fragment keeps no references to a destroyed view
   * hierarchy; the click listeners stay on the views themselves and are not removed.
   */
  public static void reset(RedPackageNewFragment target) {
    target.toolbar = null;
    target.left = null;
    target.right = null;
    target.etMan = null;
    target.et_mianzhi = null;
    target.etJian = null;
    target.group = null;
    target.radioTimeLimit1 = null;
    target.radioTimeLimit2 = null;
    target.radioTimeLimit3 = null;
    target.radioTimeLimit4 = null;
    target.tvArea = null;
    target.tvInfo = null;
    target.etYongjin = null;
    target.etSum = null;
    target.etNum = null;
    target.ivCheck = null;
    target.rl_mianzhi = null;
    target.ll_manjian = null;
    target.btn_next = null;
  }
}
