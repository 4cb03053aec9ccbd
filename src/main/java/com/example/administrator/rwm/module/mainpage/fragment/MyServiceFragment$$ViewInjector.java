/*
 * Binds MyServiceFragment's views from an inflated layout using ButterKnife's Finder. inject looks
 * up each id in source, casts the result to the field's type and stores it on target. The four tab
 * layouts also get click listeners that pass the clicked view to target.onClick. reset sets the
 * same 13 fields back to null.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class MyServiceFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when source has no view with that
   * id, so a layout missing any of these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final MyServiceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tv_ser'");
    target.tv_ser = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
    target.tv_order = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_system, "field 'tv_system'");
    target.tv_system = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_service, "field 'iv_ser'");
    target.iv_ser = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'iv_msg'");
    target.iv_msg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_order, "field 'iv_msg_order'");
    target.iv_msg_order = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_msg_system, "field 'iv_msg_system'");
    target.iv_msg_system = (ImageView) view;
    // Each of the four tab layouts is both stored in a field and given a click listener.
    view = finder.findRequiredView(source, R.id.tab_msg, "field 'tabMsg' and method 'onClick'");
    target.tabMsg = (LinearLayout) view;
    // Passes the clicked view on unchanged, so onClick can tell the tabs apart by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_service, "field 'tabSer' and method 'onClick'");
    target.tabSer = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_order, "field 'tabOrder' and method 'onClick'");
    target.tabOrder = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab_system_msg, "field 'tabSystemMsg' and method 'onClick'");
    target.tabSystemMsg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pager is found the same way, but its adapter is set later, in findView.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = (ViewPager) view;
  }

  /**
   * Drops all 13 view references so the fragment holds no views after reset; the click listeners
   * set in inject are left on the views.
   */
  public static void reset(MyServiceFragment target) {
    target.tv_ser = null;
    target.tv_order = null;
    target.tv_msg = null;
    target.tv_system = null;
    target.iv_ser = null;
    target.iv_msg = null;
    target.iv_msg_order = null;
    target.iv_msg_system = null;
    target.tabMsg = null;
    target.tabSer = null;
    target.tabOrder = null;
    target.tabSystemMsg = null;
    target.viewpager = null;
  }
}
