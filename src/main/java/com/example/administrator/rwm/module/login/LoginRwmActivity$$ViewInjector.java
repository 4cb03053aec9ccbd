/*
 * Binds LoginRwmActivity's layout to its fields and click handler by looking up each id through
 * the Butter Knife Finder. Five views are cast and stored in the activity's fields. Ten clickable
 * ids each get a listener that forwards to target.onClick, where a switch on the view id picks the
 * action. reset nulls the five stored fields but leaves the listeners on the views. inject needs a
 * source whose layout already holds every id, because each lookup is required.
 */
package com.example.administrator.rwm.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

// Generated code from Butter Knife. Do not modify!
public class LoginRwmActivity$$ViewInjector {
  /**
   * Does the lookups in a fixed order: field views first, then click targets. The single local
   * view variable is reused for each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final LoginRwmActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The quoted text
    // names the field in that failure message.
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    // The cast has to match the widget type declared in the layout, or this line throws
    // ClassCastException.
    target.account = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (EditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    view = finder.findRequiredView(source, R.id.hint_label_login, "field 'hint_label_login'");
    target.hint_label_login = (TextView) view;
    view = finder.findRequiredView(source, R.id.hint_label_pw, "field 'hint_label_pw'");
    target.hint_label_pw = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete_fl, "method 'onClick'");
    // All ten listeners do the same thing: they pass the clicked view to target.onClick. Only the
    // id they are attached to differs.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.eye_fl, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.finish, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_now, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_sms, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_sina, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_wx, "method 'onClick'");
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
   * Clears only the five stored view references. The listeners set in inject stay on their views
   * and still hold the target.
   */
  public static void reset(LoginRwmActivity target) {
    target.account = null;
    target.password = null;
    target.eye = null;
    target.hint_label_login = null;
    target.hint_label_pw = null;
  }
}
