/*
 * Binds RegisterRwmNextActivity's views with ButterKnife. inject finds each required view by id in
 * the given source, casts it into the matching activity field, and sends clicks on five views to
 * the activity's single onClick, which then switches on the view id. reset clears the six view
 * fields that inject assigned.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class RegisterRwmNextActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails if the id is missing from source, and its text names the
   * field or method in that error. A widget of the wrong type would fail at the cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterRwmNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip' and method 'onClick'");
    target.tip = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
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
    // eye_fl, finish and login get only a click listener and no field, so reset has nothing to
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
   * Nulls exactly the fields assigned in inject; the views keep their click listeners, which still
   * refer to target.
   */
  public static void reset(RegisterRwmNextActivity target) {
    target.account = null;
    target.tip = null;
    target.password = null;
    target.code = null;
    target.eye = null;
    target.tv_get_code_reg = null;
  }
}
