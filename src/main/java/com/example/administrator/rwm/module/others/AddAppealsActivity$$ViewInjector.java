/*
 * Binds the description EditText onto an AddAppealsActivity and sends clicks on the save button to
 * its onClick; reset clears the bound field.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AddAppealsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddAppealsActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing; the quoted text names the target in that error.
    view = finder.findRequiredView(source, R.id.et_des, "field 'ideaEditText'");
    target.ideaEditText = (EditText) view;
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

  public static void reset(AddAppealsActivity target) {
    target.ideaEditText = null;
  }
}
