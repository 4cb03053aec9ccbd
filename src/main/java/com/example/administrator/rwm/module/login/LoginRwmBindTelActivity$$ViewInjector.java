/*
 * Binds LoginRwmBindTelActivity's views from a view source. The account field and the title are
 * looked up by id, cast and assigned to the target. The finish, login and tip views each get a
 * click listener that forwards to the target's single onClick, which then switches on the view id.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class LoginRwmBindTelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.login.LoginRwmBindTelActivity target, Object source) {
    View view;
    // The description string is only used in the error raised when the id is missing from the
    // layout. The casts assume that the layout's widget types match the fields.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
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
    view = finder.findRequiredView(source, R.id.tip, "method 'onClick'");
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
   * Only the two fields are nulled here; the click listeners stay attached to their views.
   */
  public static void reset(com.example.administrator.rwm.module.login.LoginRwmBindTelActivity target) {
    target.account = null;
    target.title = null;
  }
}
