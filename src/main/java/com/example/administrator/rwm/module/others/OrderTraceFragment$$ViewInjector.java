/*
 * Binds the fragment's toolbar field to the view with id toolbar found in the given source, and
 * sets that field back to null on reset.
 */
package com.example.administrator.rwm.module.others;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class OrderTraceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderTraceFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(OrderTraceFragment target) {
    target.toolbar = null;
  }
}
