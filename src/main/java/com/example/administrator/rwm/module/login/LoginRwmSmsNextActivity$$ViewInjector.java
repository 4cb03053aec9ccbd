/*
 * Binds the account, code and tv_get_code_reg fields of LoginRwmSmsNextActivity from source.
 * Clicks on tv_get_code_reg, finish, login and tip go to the activity's onClick, and reset sets
 * the three fields to null.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class LoginRwmSmsNextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginRwmSmsNextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    // tv_get_code_reg is stored as a field and also gets a listener, so this one view reference is
    // used for both.
    view = finder.findRequiredView(source, R.id.tv_get_code_reg, "field 'tv_get_code_reg' and method 'onClick'");
    target.tv_get_code_reg = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The anonymous listeners capture the final target, so clicks keep reaching that
          // activity instance after inject returns.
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
    view = finder.findRequiredView(source, R.id.tip, "method 'onClick'");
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
   * Listeners stay attached; only the three field references are cleared.
   */
  public static void reset(LoginRwmSmsNextActivity target) {
    target.account = null;
    target.code = null;
    target.tv_get_code_reg = null;
  }
}
