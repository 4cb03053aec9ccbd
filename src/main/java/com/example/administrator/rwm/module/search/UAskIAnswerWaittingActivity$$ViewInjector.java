/*
 * Binds the activity's title and top-tip TextViews from a view source into its fields, and clears
 * those fields again.
 */
package com.example.administrator.rwm.module.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class UAskIAnswerWaittingActivity$$ViewInjector {
  /**
   * Each view is required, so lookup fails when the id is absent; the found view is cast to
   * TextView and stored on the target.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.search.UAskIAnswerWaittingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tip_top, "field 'tip_top'");
    target.tip_top = (TextView) view;
  }

  /**
   * Drops both view references after unbinding.
   */
  public static void reset(com.example.administrator.rwm.module.search.UAskIAnswerWaittingActivity target) {
    target.head_title = null;
    target.tip_top = null;
  }
}
