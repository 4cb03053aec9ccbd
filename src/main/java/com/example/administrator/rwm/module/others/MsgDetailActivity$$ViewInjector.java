/*
 * Binds the message-detail screen's time, title and content text views to the activity's fields by
 * resource id, and reset clears them again.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class MsgDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MsgDetailActivity target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
  }
  public static void reset(MsgDetailActivity target) {
    target.time = null;
    target.title = null;
    target.content = null;
  }
}
