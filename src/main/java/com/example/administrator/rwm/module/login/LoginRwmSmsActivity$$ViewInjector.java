/*
 * Wires LoginRwmSmsActivity to its layout: inject finds the account field and gives the finish,
 * login and tip views a click listener, and each listener passes the clicked view to the
 * activity's single onClick switch. reset then clears the field reference.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class LoginRwmSmsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginRwmSmsActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so a
    // layout without these ids cannot be injected.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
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
   * Only the field is set to null; the listeners that inject attached stay on their views.
   */
  public static void reset(LoginRwmSmsActivity target) {
    target.account = null;
  }
}
