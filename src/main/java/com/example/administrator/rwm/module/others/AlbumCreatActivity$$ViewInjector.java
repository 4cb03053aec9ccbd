/*
 * Binds the et_des EditText of an AlbumCreatActivity by looking up R.id.et_des through the finder,
 * which fails with a message naming the field if the view is absent; reset sets the field back to
 * null.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AlbumCreatActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.AlbumCreatActivity target, Object source) {
    View view;
    // et_des
    view = finder.findRequiredView(source, R.id.et_des, "field 'et_des'");
    target.et_des = (EditText) view;
  }

  public static void reset(com.example.administrator.rwm.module.others.AlbumCreatActivity target) {
    target.et_des = null;
  }
}
