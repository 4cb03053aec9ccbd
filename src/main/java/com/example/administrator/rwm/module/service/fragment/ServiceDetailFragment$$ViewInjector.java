/*
 * Connects the fragment to its inflated layout. inject looks up each required view by resource id,
 * casts it to the type of the matching fragment field and stores it there. For eleven ids it also
 * installs a click listener that forwards to the fragment's single onClick(View). reset undoes
 * only the field half: it nulls the same 22 fields and leaves the listeners on the views. inject
 * must run after the layout exists and before any injected field is read, and reset belongs where
 * the view hierarchy is torn down.
 */
package com.example.administrator.rwm.module.service.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.view.RatingBar;

// Generated code from Butter Knife. Do not modify!
public class ServiceDetailFragment$$ViewInjector {
  /**
   * source is the root view that the finder searches, and target is the fragment that receives the
   * views. target is final so the anonymous listeners below can capture it. Each findRequiredView
   * fails with an error that quotes its description string when the id is absent, so every id here
   * must exist in the layout passed in.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.service.fragment.ServiceDetailFragment target, Object source) {
    // One local is reused for every lookup; each value matters only until the next assignment.
    View view;
    view = finder.findRequiredView(source, R.id.cate_rv, "field 'cate_rv'");
    target.cate_rv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'rating_bar'");
    target.rating_bar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    // rl_address is declared as a plain View, so it needs no cast; a cast to the wrong widget type
    // elsewhere would throw ClassCastException at injection time.
    target.rl_address = view;
    view = finder.findRequiredView(source, R.id.service_user_head, "field 'service_user_head'");
    target.service_user_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.service_user_bg, "field 'service_user_bg'");
    target.service_user_bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_service_coll, "field 'iv_service_coll'");
    target.iv_service_coll = (ImageView) view;
    // This id is bound twice, as the playVoice field and as a click source, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.service_detail_play_voice, "field 'playVoice' and method 'onClick'");
    target.playVoice = (ImageView) view;
    // Every listener here passes the clicked view on unchanged, and the fragment tells the sources
    // apart by view id. Adding a clickable view therefore needs both a binding here and a case in
    // the fragment's switch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_num, "field 'comment_num'");
    target.comment_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_user_name, "field 'service_user_name'");
    target.service_user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragment_person_level'");
    target.fragment_person_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_time, "field 'service_time'");
    target.service_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_updown, "field 'serviceDetailUpdown'");
    target.serviceDetailUpdown = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_distance, "field 'serviceDetailDistance'");
    target.serviceDetailDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_price, "field 'serviceDetailPrice'");
    target.serviceDetailPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address, "field 'service_address'");
    target.service_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_loc, "field 'service_loc'");
    target.service_loc = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_unit, "field 'serviceDetailUnit'");
    target.serviceDetailUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_orther_pay, "field 'service_orther_pay'");
    target.service_orther_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_thr_item, "field 'serviceDetailThrItem'");
    target.serviceDetailThrItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_content, "field 'serviceDetailContent'");
    target.serviceDetailContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.resbouns, "field 'resbouns'");
    target.resbouns = (TextView) view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = (TextView) view;
    // From here on the ids are click-only bindings: each view is looked up just to attach the
    // listener, and no fragment field receives it.
    view = finder.findRequiredView(source, R.id.imageView, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imageView4, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_loc, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.talk_to, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goimgtxt, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.all_comment, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_coll, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.buy_service_send_task, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_detail_play_video, "method 'onClick'");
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
   * Nulls exactly the fields assigned in inject; views reached only for click listeners have no
   * field and need no reset. After this call the fragment's code must treat these fields as
   * possibly null.
   */
  public static void reset(com.example.administrator.rwm.module.service.fragment.ServiceDetailFragment target) {
    target.cate_rv = null;
    target.rating_bar = null;
    target.rl_address = null;
    target.service_user_head = null;
    target.service_user_bg = null;
    target.iv_service_coll = null;
    target.playVoice = null;
    target.comment_num = null;
    target.service_user_name = null;
    target.fragment_person_level = null;
    target.service_time = null;
    target.serviceDetailUpdown = null;
    target.serviceDetailDistance = null;
    target.serviceDetailPrice = null;
    target.service_address = null;
    target.service_loc = null;
    target.serviceDetailUnit = null;
    target.service_orther_pay = null;
    target.serviceDetailThrItem = null;
    target.serviceDetailContent = null;
    target.resbouns = null;
    target.cancel = null;
  }
}
