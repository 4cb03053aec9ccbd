package com.example.administrator.rwm.module.others;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

/**
 * View injection for BusinessListFragment.
 */
public class BusinessListFragment$$ViewInjector {
  /**
   * Binds the toolbar field of the target.
   */
  public static void inject(ButterKnife.Finder finder, final BusinessListFragment target, Object source) {
    View view;
    // findRequiredView throws if the layout has no R.id.toolbar, naming the field in the message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Resets all {@literal @}InjectView fields to null.
   */
  public static void reset(BusinessListFragment target) {
    // Clearing the reference lets the destroyed view be collected.
    target.toolbar = null;
  }
}
