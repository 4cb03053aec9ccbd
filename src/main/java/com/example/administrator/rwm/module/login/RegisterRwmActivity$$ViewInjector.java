/*
 * Binds the account field of RegisterRwmActivity and sends clicks on finish, forget_pw, login and
 * tip to the activity's onClick, which switches on the view id. reset sets the field to null.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class RegisterRwmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterRwmActivity target, Object source) {
    View view;
    // Each lookup fails with the quoted description when its id is missing, so the layout must
    // contain all five ids.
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
    // forget_pw gets the same forwarding listener; the activity's switch decides what a click on
    // it does.
    view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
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
   * Click listeners stay attached after reset; only account is cleared.
   */
  public static void reset(RegisterRwmActivity target) {
    target.account = null;
  }
}
