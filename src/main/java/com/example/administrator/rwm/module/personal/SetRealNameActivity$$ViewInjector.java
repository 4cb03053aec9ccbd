/*
 * Binds the six views of the real-name screen's three visibility rows, a label and a check icon
 * each, to the activity's fields. Clicks on the three rows rl_1, rl_2 and rl_3 are sent to the
 * activity's onClick(View). inject fails if any id is missing from the layout, since each lookup
 * uses findRequiredView. reset clears the six fields; the row views have listeners but no fields.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class SetRealNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SetRealNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
    target.btn2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn3'");
    target.btn3 = (ImageView) view;
    // The rows themselves are the click targets, so a tap anywhere in a row reaches the same
    // handler, which tells the rows apart by id.
    view = finder.findRequiredView(source, R.id.rl_1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_2, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_3, "method 'onClick'");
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

  public static void reset(SetRealNameActivity target) {
    target.tv1 = null;
    target.tv2 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tv3 = null;
    target.btn3 = null;
  }
}
