/*
 * Assigns the fragment's toolbar and SpringView fields from views found by resource id, casting
 * each to its field type; reset nulls both.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.liaoinstan.springview.widget.SpringView;

public class CardOverDueFragment$$ViewInjector {
  /**
   * Each lookup is required, and the quoted field name is passed along to identify the binding.
   */
  public static void inject(ButterKnife.Finder finder, final CardOverDueFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = (SpringView) view;
  }

  public static void reset(CardOverDueFragment target) {
    target.toolbar = null;
    target.springView = null;
  }
}
