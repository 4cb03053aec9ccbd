/*
 * Binds each view of the message screen onto the matching field of a MessageFragment, and clears
 * those fields again. inject looks up every view by resource id through the Finder from the given
 * source, casts it to the field's declared type and stores it. The three tab layouts also get a
 * click listener that forwards to the fragment's onClick. reset nulls the same eleven fields, so
 * the fragment keeps no references to the views after teardown.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class MessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.mainpage.fragment.MessageFragment target, Object source) {
    View view;
    // Each lookup is required: the description string names the binding in the error ButterKnife
    // raises when the id is absent from the source, so a layout missing any of these ids fails
    // here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_all_read, "field 'tv_all_read'");
    target.tv_all_read = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order1, "field 'tv_order1'");
    target.tv_order1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg1, "field 'tv_msg1'");
    target.tv_msg1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_system1, "field 'tv_system1'");
    target.tv_system1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_msg1, "field 'iv_msg1'");
    target.iv_msg1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_order1, "field 'iv_msg_order1'");
    target.iv_msg_order1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_system1, "field 'iv_msg_system1'");
    target.iv_msg_system1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tab_msg1, "field 'tabMsg1' and method 'onClick'");
    target.tabMsg1 = (LinearLayout) view;
    // All three tab listeners pass the clicked view to the same MessageFragment.onClick, which
    // tells the tabs apart by view id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_order1, "field 'tabOrder1' and method 'onClick'");
    target.tabOrder1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_system_msg1, "field 'tabSystemMsg1' and method 'onClick'");
    target.tabSystemMsg1 = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  /**
   * Must null exactly the fields inject assigns. Any field added to inject needs a matching line
   * here, or that view outlives the fragment's view.
   */
  public static void reset(com.example.administrator.rwm.module.mainpage.fragment.MessageFragment target) {
    target.tv_all_read = null;
    target.tv_order1 = null;
    target.tv_msg1 = null;
    target.tv_system1 = null;
    target.iv_msg1 = null;
    target.iv_msg_order1 = null;
    target.iv_msg_system1 = null;
    target.tabMsg1 = null;
    target.tabOrder1 = null;
    target.tabSystemMsg1 = null;
    target.viewpager = null;
  }
}
