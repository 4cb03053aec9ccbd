/*
 * Binds a HotServiceFragment's toolbar field to the view with id toolbar found in source, failing
 * if it is absent, and reset clears that field back to null.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class HotServiceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotServiceFragment target, Object source) {
        View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  public static void reset(HotServiceFragment target) {
    target.toolbar = null;
  }
}
