/*
 * Binds UAskIHistoryListActivity's views by id. inject looks up head_title, xieyi and empty
 * through the finder, casting the first two to TextView, and findRequiredView fails when an id is
 * missing from the layout. reset sets all three fields back to null.
 */
package com.example.administrator.rwm.module.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class UAskIHistoryListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UAskIHistoryListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
    target.xieyi = (TextView) view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
  }

  public static void reset(UAskIHistoryListActivity target) {
    target.head_title = null;
    target.xieyi = null;
    target.empty = null;
  }
}
