/*
 * Binds the fragment's toolbar and springView fields to their views by id, and reset nulls both
 * fields so the fragment no longer holds the views.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.liaoinstan.springview.widget.SpringView;

/** Fragment View 注入工具  */
public class RedPackagePinSQFragment$$ViewInjector {
  
  
  public static void inject(ButterKnife.Finder finder, RedPackagePinSQFragment target, Object source) {
    View view;
        // findRequiredView fails with an error naming the field if the id is absent, so the layout
        // must contain both R.id.toolbar and R.id.springView.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
        target.springView = (com.liaoinstan.springview.widget.SpringView) view;
  }

  /** Reset all the   bindings. */
  public static void reset(RedPackagePinSQFragment target) {
    target.toolbar = null;
    target.springView = null;
  }
}
