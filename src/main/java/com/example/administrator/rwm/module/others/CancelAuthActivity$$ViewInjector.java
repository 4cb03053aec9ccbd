/*
 * Binds the views of a CancelAuthActivity layout to the activity's fields and routes taps on
 * tv_btn3 to the activity's onClick. inject looks up every id as a required view, so each id must
 * exist in the source layout. reset clears the field references again.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CancelAuthActivity$$ViewInjector {
  /**
   * Each findRequiredView result is cast to the field's declared type, so the id in the layout
   * must be a view of that type or the cast fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.CancelAuthActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = (TextView) view;
    // This view only gets a listener and is not kept in a field. The anonymous listener holds the
    // final target and forwards the clicked view unchanged.
    view = finder.findRequiredView(source, R.id.tv_btn3, "method 'onClick'");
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

  /**
   * Only the seven view fields are nulled here; the click listener set in inject stays on the
   * view.
   */
  public static void reset(com.example.administrator.rwm.module.others.CancelAuthActivity target) {
    target.header = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
    target.name = null;
    target.tips = null;
  }
}
