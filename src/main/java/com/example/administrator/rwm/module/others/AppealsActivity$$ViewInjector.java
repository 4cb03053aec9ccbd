/*
 * Wires the appeal form's views into an AppealsActivity. inject finds the description field, two
 * labels and the save button in the given source and casts each one to its field's type. Save
 * clicks go to the activity's onClick. reset sets the three view fields back to null.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AppealsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppealsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'ideaEditText'");
    target.ideaEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.meng_code, "field 'meng_code'");
    target.meng_code = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_id, "field 'order_id'");
    target.order_id = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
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
   * The save button's click listener is not cleared here.
   */
  public static void reset(AppealsActivity target) {
    target.ideaEditText = null;
    target.meng_code = null;
    target.order_id = null;
  }
}
