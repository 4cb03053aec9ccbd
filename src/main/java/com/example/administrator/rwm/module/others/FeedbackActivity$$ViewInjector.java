/*
 * Binds FeedbackActivity's input field and counter label to their required layout views, and
 * forwards taps on btn_save to the activity's onClick. reset nulls both fields but leaves the
 * listener in place.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'ideaEditText'");
    target.ideaEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = (TextView) view;
    // The save button itself is not stored in a field; only its listener is set.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.example.administrator.rwm.module.others.FeedbackActivity target) {
    target.ideaEditText = null;
    target.text_count = null;
  }
}
