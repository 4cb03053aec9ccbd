/*
 * Connects a WalletActivity to its inflated layout. inject looks up five display views by id and
 * stores them in the activity's fields, then attaches a click listener to six more views that all
 * forward to the activity's single onClick handler. reset clears the five stored view fields
 * again. inject needs the activity's layout to be in place first, because every lookup is required
 * to succeed.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class WalletActivity$$ViewInjector {
  /**
   * Field assignments come first, then listener wiring. source is the object whose view tree is
   * searched, and it is handed to the finder unchanged on every lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.personal.WalletActivity target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given description, here "field
    // 'fragmentPersonBg'", when the id is not in the view tree. A renamed or removed layout id
    // therefore fails right here instead of surfacing later as a null field.
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    // The cast throws ClassCastException if the layout declares this id with a type other than
    // CircleImageView.
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bzj, "field 'tvBzj'");
    target.tvBzj = (TextView) view;
    // Each of the six clickable ids gets its own anonymous listener, but all of them call the same
    // target.onClick, which tells the buttons apart by view id.
    view = finder.findRequiredView(source, R.id.rl_kabao, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.income_buy, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.get_money, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share_income, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chongzhi, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
    android.view.View p0
  ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five view fields are nulled; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.example.administrator.rwm.module.personal.WalletActivity target) {
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
    target.tvBzj = null;
  }
}
