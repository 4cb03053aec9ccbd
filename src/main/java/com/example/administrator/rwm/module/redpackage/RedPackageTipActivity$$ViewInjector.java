/*
 * Binds RedPackageTipActivity's toolbar and etInfo fields to the R.id.toolbar and R.id.et_info
 * views, and reset nulls both so the activity stops referencing them.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

/** Activity View 注入工具  */
public class RedPackageTipActivity$$ViewInjector {
  
  
  public static void inject(ButterKnife.Finder finder, RedPackageTipActivity target, Object source) {
    View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        // Cast to TextView, so the et_info view in the layout must be a TextView or a subclass.
        view = finder.findRequiredView(source, R.id.et_info, "field 'etInfo'");
        target.etInfo = (android.widget.TextView) view;
  }

  /** Reset all the   bindings. */
  public static void reset(RedPackageTipActivity target) {
    target.toolbar = null;
    target.etInfo = null;
  }
}
