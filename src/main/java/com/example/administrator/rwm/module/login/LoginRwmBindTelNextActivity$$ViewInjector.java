/*
 * Binds LoginRwmBindTelNextActivity's views by id. Eight fields (account, tv_get_code_reg, tip,
 * title, fl_pw, password, code, eye) are looked up, cast and assigned. Five views
 * (tv_get_code_reg, tip, eye_fl, finish, login) get click listeners that all forward to
 * target.onClick, which dispatches on the view id. reset clears the fields only.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class LoginRwmBindTelNextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.login.LoginRwmBindTelNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (android.widget.EditText) view;
    // One lookup serves two purposes: the view is stored as a field and also given a listener. The
    // same pattern is used for tip below.
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tip, "field 'tip' and method 'onClick'");
    target.tip = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fl_pw, "field 'fl_pw'");
    // fl_pw is kept as a plain View with no cast, since the activity only changes its visibility.
    target.fl_pw = view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (android.widget.ImageView) view;
    // eye_fl gets a listener but no field; the eye icon inside it is bound separately so its image
    // can be swapped.
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  /**
   * All eight bound fields are nulled, while the click listeners set in inject stay on their
   * views.
   */
  public static void reset(com.example.administrator.rwm.module.login.LoginRwmBindTelNextActivity target) {
    target.account = null;
    target.tv_get_code_reg = null;
    target.tip = null;
    target.title = null;
    target.fl_pw = null;
    target.password = null;
    target.code = null;
    target.eye = null;
  }
}
