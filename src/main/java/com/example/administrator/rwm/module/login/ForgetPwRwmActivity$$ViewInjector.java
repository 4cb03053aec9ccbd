/*
 * Binds ForgetPwRwmActivity's views from a layout source and forwards clicks to its onClick.
 * inject stores the account, code and eye views. It wires eye_fl, finish and login so that each
 * click calls target.onClick with the clicked view. reset nulls the three stored fields but leaves
 * the listeners on the views.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class ForgetPwRwmActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPwRwmActivity target, Object source) {
    View view;
    // Each lookup is required; the text argument only describes the binding in the finder's error.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    // eye_fl is only wired for clicks and never stored, so reset does not touch it.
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

  public static void reset(ForgetPwRwmActivity target) {
    target.account = null;
    target.code = null;
    target.eye = null;
  }
}
