/*
 * Binds the order-message fragment's RecyclerView, id main_view, into its main_view field through
 * a required lookup, so the layout must contain that id. reset clears the same field.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class MessageOrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.mainpage.fragment.MessageOrderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_view, "field 'main_view'");
    target.main_view = (RecyclerView) view;
  }

  public static void reset(com.example.administrator.rwm.module.mainpage.fragment.MessageOrderFragment target) {
    target.main_view = null;
  }
}
