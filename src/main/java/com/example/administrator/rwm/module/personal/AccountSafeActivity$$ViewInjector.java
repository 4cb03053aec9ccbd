/*
 * Binds AccountSafeActivity's six annotated view fields to their layout views. It also routes
 * clicks on the phone, pay-password and login-password rows to the activity's single onClick,
 * which switches on the view id. Each lookup uses findRequiredView, so a missing id fails during
 * injection rather than later as a null field. reset nulls the six fields but leaves the click
 * listeners attached.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AccountSafeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.personal.AccountSafeActivity target, Object source) {
    View view;
    // The description string names the target field, for the failure message if the view is
    // missing.
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pay_pw_status, "field 'payPwStatus'");
    target.payPwStatus = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    // Each cast fixes the expected view type; a layout view of a different type fails here with a
    // ClassCastException.
    target.fragmentPersonHead = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (android.widget.TextView) view;
    // All three rows get identical listeners, so telling them apart happens in the activity by
    // view id.
    view = finder.findRequiredView(source, R.id.rl_tel, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay_pw, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pw, "method 'onClick'");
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
   * Only the field references are cleared; the views themselves and their listeners are untouched.
   */
  public static void reset(com.example.administrator.rwm.module.personal.AccountSafeActivity target) {
    target.tel = null;
    target.payPwStatus = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
