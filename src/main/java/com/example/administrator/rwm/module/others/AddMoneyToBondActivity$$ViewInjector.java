/*
 * Binds six views onto an AddMoneyToBondActivity: the amount input, the balance label and the four
 * profile header views. Clicks on the delete and chongzhi buttons both go to the activity's single
 * onClick, which tells them apart by view id. reset nulls the six fields.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddMoneyToBondActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddMoneyToBondActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = (EditText) view;
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    // The head view is cast to CircleImageView, so fragment_person_head must be that type in the
    // layout or the cast throws.
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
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
   * Only the fields are cleared; both buttons keep the listeners set in inject.
   */
  public static void reset(AddMoneyToBondActivity target) {
    target.etDes = null;
    target.balance = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
