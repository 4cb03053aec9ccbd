/*
 * Connects the R.id.rl_xieyi row of an AboutActivity so each click is forwarded to its
 * onClick(View). reset is empty because no view is stored in a field.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.personal.AboutActivity target, Object source) {
    View view;
    // findRequiredView fails at injection if the id is missing, using the description text in its
    // message.
    view = finder.findRequiredView(source, R.id.rl_xieyi, "method 'onClick'");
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

  public static void reset(com.example.administrator.rwm.module.personal.AboutActivity target) {
  }
}
