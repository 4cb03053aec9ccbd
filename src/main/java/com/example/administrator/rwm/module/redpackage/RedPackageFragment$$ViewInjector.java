/*
 * Binds RedPackageFragment's views to its layout with ButterKnife. inject looks up each required
 * id in source and stores toolbar, springView and new_card on the fragment. It also forwards
 * clicks on three views to the fragment's single onClick, which branches on the view id. reset
 * clears the stored fields so the fragment keeps no view references after unbinding.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.liaoinstan.springview.widget.SpringView;

public class RedPackageFragment$$ViewInjector {
  /**
   * Binds the annotated fields and routes clicks on new_card, has_card and red_hall to onClick;
   * findRequiredView throws if the layout lacks any of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final RedPackageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = (SpringView) view;
    view = finder.findRequiredView(source, R.id.new_card, "field 'new_card' and method 'onClick'");
    target.new_card = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    // has_card and red_hall only get a listener and no field holds them, so reset has nothing to
    // clear for these two.
    view = finder.findRequiredView(source, R.id.has_card, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.red_hall, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          target.onClick(v);
        }
      });
  }

  public static void reset(RedPackageFragment target) {
    target.toolbar = null;
    target.springView = null;
    target.new_card = null;
  }
}
