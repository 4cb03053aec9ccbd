/*
 * Binds DemoActivity's toolbar field. inject asks the finder for the required view R.id.toolbar in
 * the source and casts it to Toolbar, and reset sets the field back to null.
 */
package com.example.administrator.rwm.module.tengyun;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class DemoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.tengyun.DemoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(com.example.administrator.rwm.module.tengyun.DemoActivity target) {
    target.toolbar = null;
  }
}
