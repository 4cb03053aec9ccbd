/*
 * Binds the fragment's toolbar and pull-to-refresh container by resource id and clears both
 * references. inject must run on the inflated layout before either field is read.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.liaoinstan.springview.widget.SpringView;

public class RedPackageOverDueFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.redpackage.RedPackageOverDueFragment target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking either id fails here.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = (SpringView) view;
  }

  public static void reset(com.example.administrator.rwm.module.redpackage.RedPackageOverDueFragment target) {
    target.toolbar = null;
    target.springView = null;
  }
}
