/*
 * Binds the views of GetMoneyActivity's layout to its fields and routes two button clicks to its
 * onClick. inject looks up each id in the given source through the ButterKnife finder, casts it to
 * the field's type and stores it. reset sets the six view fields back to null. GetMoneyActivity
 * triggers inject from onCreate, right after its super call.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GetMoneyActivity$$ViewInjector {
  /**
   * Each findRequiredView call carries a description naming the field or method it serves, which
   * ButterKnife puts in the error when the view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final GetMoneyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'etDes'");
    target.etDes = (EditText) view;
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
    // delete and chongzhi share one target, onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set by inject stay on their views.
   */
  public static void reset(GetMoneyActivity target) {
    target.etDes = null;
    target.balance = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
