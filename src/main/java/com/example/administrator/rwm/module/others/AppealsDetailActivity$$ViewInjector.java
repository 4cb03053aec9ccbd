/*
 * Wires the appeal detail screen's views into an AppealsDetailActivity. inject finds five labels
 * by id and casts each one to TextView. It attaches listeners to the revoke and add buttons, and
 * both call the activity's onClick, which tells them apart by view id.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AppealsDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppealsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.meng_code, "field 'meng_code'");
    target.meng_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.bianhao_id, "field 'bianhao_id'");
    target.bianhao_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_revoked, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the five label fields. The two buttons were never stored in fields, so their click
   * listeners are left in place.
   */
  public static void reset(AppealsDetailActivity target) {
    target.meng_code = null;
    target.order_id = null;
    target.content = null;
    target.time = null;
    target.bianhao_id = null;
  }
}
