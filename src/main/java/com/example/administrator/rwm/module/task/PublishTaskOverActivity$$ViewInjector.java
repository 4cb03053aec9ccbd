/*
 * Wires the publish-success screen's only button. inject finds it by id in source and forwards its
 * clicks to the activity's onClick. reset is empty because no field is bound.
 */
package com.example.administrator.rwm.module.task;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class PublishTaskOverActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.task.PublishTaskOverActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.publishservice_over_go_tasklist, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.example.administrator.rwm.module.task.PublishTaskOverActivity target) {
  }
}
