/*
 * Binds ForgetPwNextActivity's views from a layout source and forwards clicks to its onClick.
 * inject looks up each id through the ButterKnife finder and stores five views in the target's
 * fields. It sets click listeners on four views, tv_get_code_reg, eye_fl, finish and login, and
 * each listener calls target.onClick with the clicked view. reset nulls the five stored fields.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class ForgetPwNextActivity$$ViewInjector {
  /**
   * source is what the finder searches for the ids; every lookup is required, and the text
   * argument only describes the binding in the finder's error.
   */
  public static void inject(ButterKnife.Finder finder, final ForgetPwNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    // The only view that is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    // eye_fl, finish and login are only wired for clicks, not stored, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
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
   * Clears only the field references; the click listeners stay on the views.
   */
  public static void reset(ForgetPwNextActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
    target.password = null;
    target.eye = null;
  }
}
