/*
 * Binds the views of the pay-password screen to the activity's fields by resource id. It also
 * routes clicks on three views to the activity's single onClick(View) handler. inject must run
 * after the layout exists, because each findRequiredView call fails when its id is absent. reset
 * then drops the five stored field references. The eye_fl and login views only get listeners, so
 * they have no field to clear.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class SetPayForPwActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetPayForPwActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (MaterialEditText) view;
    view = finder.findRequiredView(source, R.id.eye, "field 'eye'");
    target.eye = (ImageView) view;
    // The code-request text view is both stored in a field and made clickable, so one lookup
    // serves both.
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
   * Only the five stored fields are nulled; the click listeners stay on their views.
   */
  public static void reset(SetPayForPwActivity target) {
    target.account = null;
    target.password = null;
    target.code = null;
    target.eye = null;
    target.tv_get_code_reg = null;
  }
}
