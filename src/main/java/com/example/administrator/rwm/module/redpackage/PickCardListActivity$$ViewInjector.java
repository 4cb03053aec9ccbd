/*
 * Binds the card list screen's views through ButterKnife. inject assigns two tab label TextViews
 * and two underline TextViews to the target. It then makes the two tab container views forward
 * their clicks to target.onClick. reset clears the four fields again.
 */
package com.example.administrator.rwm.module.redpackage;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class PickCardListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PickCardListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    target.service = (TextView) view;
    view = finder.findRequiredView(source, R.id.task, "field 'task'");
    target.task = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_line, "field 'serviceLine'");
    target.serviceLine = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_line, "field 'taskLine'");
    target.taskLine = (TextView) view;
    // service_ll and task_ll are only given listeners and are never stored as fields. Both call
    // the same target.onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.service_ll, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.task_ll, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the listeners stay attached to their views.
   */
  public static void reset(PickCardListActivity target) {
    target.service = null;
    target.task = null;
    target.serviceLine = null;
    target.taskLine = null;
  }
}
