/*
 * Binds GetBondMoneyActivity's balance label and profile-header views to their required layout
 * ids. Taps on chongzhi are forwarded to the activity's onClick. reset clears the five stored view
 * references.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GetBondMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.others.GetBondMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    // chongzhi is looked up only to attach the listener and is not kept as a field. A missing id
    // fails in findRequiredView just like the field bindings do.
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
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
   * Nulls only the stored views; the chongzhi listener is left attached.
   */
  public static void reset(com.example.administrator.rwm.module.others.GetBondMoneyActivity target) {
    target.balance = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
