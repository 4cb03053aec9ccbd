/*
 * Butter Knife binding for AlbumEditActivity. inject looks up the required et_des view in the
 * source and stores it in the target's field. reset sets that field back to null.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

// Generated code from Butter Knife. Do not modify!
public class AlbumEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.AlbumEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'et_des'");
    target.et_des = (EditText) view;
  }

  public static void reset(com.example.administrator.rwm.module.others.AlbumEditActivity target) {
    target.et_des = null;
  }
}
