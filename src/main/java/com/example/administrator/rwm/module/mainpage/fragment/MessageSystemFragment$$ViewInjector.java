/*
 * Binds the fragment's main_view field to the RecyclerView with id main_view in the given source
 * view, and clears the field again on reset.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

// Generated code from Butter Knife. Do not modify!
public class MessageSystemFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.mainpage.fragment.MessageSystemFragment target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so the cast
    // below never receives null.
    view = finder.findRequiredView(source, R.id.main_view, "field 'main_view'");
    target.main_view = (RecyclerView) view;
  }

  public static void reset(com.example.administrator.rwm.module.mainpage.fragment.MessageSystemFragment target) {
    target.main_view = null;
  }
}
