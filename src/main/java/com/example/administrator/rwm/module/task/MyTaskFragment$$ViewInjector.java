/*
 * Binds the task fragment's views and tab clicks. inject looks up each view by resource id in
 * source through the finder, casts it to the field's type and stores it on the target. Clicks on
 * the three tab layouts all go to the fragment's single onClick handler. reset sets the same ten
 * fields back to null. The fragment's findView reads these fields directly, so inject has to have
 * run before it.
 */
package com.example.administrator.rwm.module.task;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class MyTaskFragment$$ViewInjector {
  /**
   * findRequiredView fails with the given description in its message when an id is missing from
   * source, so a layout without one of these ids stops injection instead of leaving a field null.
   * Each cast must match the view type declared in the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.task.MyTaskFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
    target.tv_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_system, "field 'tv_system'");
    target.tv_system = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg'");
    target.iv_msg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_order, "field 'iv_msg_order'");
    target.iv_msg_order = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_system, "field 'iv_msg_system'");
    target.iv_msg_system = (ImageView) view;
    // Each of the three tabs gets its own listener, but every one forwards the clicked view to the
    // same target.onClick, which tells the tabs apart by view id.
    view = finder.findRequiredView(source, R.id.tab_msg_task, "field 'tabMsg' and method 'onClick'");
    target.tabMsg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_order_task, "field 'tabOrder' and method 'onClick'");
    target.tabOrder = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_system_msg_task, "field 'tabSystemMsg' and method 'onClick'");
    target.tabSystemMsg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  /**
   * Nulls exactly the fields inject assigned. The click listeners already set on the views are not
   * detached here.
   */
  public static void reset(com.example.administrator.rwm.module.task.MyTaskFragment target) {
    target.tv_order = null;
    target.tv_msg = null;
    target.tv_system = null;
    target.iv_msg = null;
    target.iv_msg_order = null;
    target.iv_msg_system = null;
    target.tabMsg = null;
    target.tabOrder = null;
    target.tabSystemMsg = null;
    target.viewpager = null;
  }
}
