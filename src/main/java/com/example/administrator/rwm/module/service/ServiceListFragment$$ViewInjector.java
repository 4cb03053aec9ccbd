/*
 * Binds the fragment's toolbar field to the view with id R.id.toolbar found in the given source,
 * and clears that field again in reset.
 */
package com.example.administrator.rwm.module.service;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class ServiceListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ServiceListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(ServiceListFragment target) {
    target.toolbar = null;
  }
}
