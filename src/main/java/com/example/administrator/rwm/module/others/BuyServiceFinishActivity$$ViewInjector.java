/*
 * Wires BuyServiceFinishActivity's button: inject finds the publishservice_over_go_tasklist view
 * in source and forwards its clicks to target.onClick, and reset does nothing.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class BuyServiceFinishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.BuyServiceFinishActivity target, Object source) {
    View view;
    // findRequiredView uses the description string in the error it raises when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.publishservice_over_go_tasklist, "method 'onClick'");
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

  public static void reset(com.example.administrator.rwm.module.others.BuyServiceFinishActivity target) {
  }
}
