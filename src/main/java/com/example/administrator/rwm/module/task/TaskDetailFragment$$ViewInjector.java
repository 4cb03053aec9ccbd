/*
 * Attaches the views of a TaskDetailFragment's layout to its fields, wires its click targets, and
 * clears those fields again later. inject resolves each resource id against source through the
 * Finder, casts the result to the field's declared type and stores it. For eight more ids it only
 * sets a listener that forwards the tapped view to the fragment's single onClick, which branches
 * on the view id. reset nulls the same twenty-one fields and is reached from the fragment's
 * onDestroyView through ButterKnife.reset.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class TaskDetailFragment$$ViewInjector {
  /**
   * findRequiredView fails with an error that includes the given description when source holds no
   * view with that id, so every id looked up here must exist in the inflated layout.
   */
  public static void inject(ButterKnife.Finder finder, final TaskDetailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_user_head, "field 'service_user_head'");
    // The cast throws ClassCastException if the layout declares a different widget type for this
    // id; every ImageView, TextView and RecyclerView cast below follows the same rule.
    target.service_user_head = (ImageView) view;
    view = finder.findRequiredView(source, R.id.service_user_bg, "field 'service_user_bg'");
    target.service_user_bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_service_coll, "field 'iv_service_coll'");
    target.iv_service_coll = (ImageView) view;
    view = finder.findRequiredView(source, R.id.service_user_name, "field 'service_user_name'");
    target.service_user_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_start_time, "field 'start_time'");
    // The description names the field, not the id, so a failed lookup here reports start_time
    // although the id is tv_service_start_time; end_over_time below works the same way.
    target.start_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_over_time, "field 'end_over_time'");
    target.end_over_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_service_over_time, "field 'rl_service_over_time'");
    // Stored without a cast because the field is declared as plain View, so any widget type at
    // this id is accepted; rl_address below works the same way.
    target.rl_service_over_time = view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragment_person_level'");
    target.fragment_person_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_updown, "field 'serviceDetailUpdown'");
    target.serviceDetailUpdown = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_distance, "field 'serviceDetailDistance'");
    target.serviceDetailDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_price, "field 'serviceDetailPrice'");
    target.serviceDetailPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address, "field 'service_address'");
    target.service_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = view;
    view = finder.findRequiredView(source, R.id.service_detail_unit, "field 'serviceDetailUnit'");
    target.serviceDetailUnit = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_orther_pay, "field 'service_orther_pay'");
    target.service_orther_pay = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_thr_item, "field 'serviceDetailThrItem'");
    target.serviceDetailThrItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_detail_content, "field 'serviceDetailContent'");
    target.serviceDetailContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_type, "field 'taskType'");
    target.taskType = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_num, "field 'taskNum'");
    target.taskNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_money, "field 'taskMoney'");
    target.taskMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.cate_rv, "field 'cate_rv'");
    // This must be a RecyclerView, because the fragment sets a layout manager and an adapter on it
    // in findView.
    target.cate_rv = (RecyclerView) view;
    // From here on the views are not kept in fields: each lookup only installs a listener, and the
    // view variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.rl_loc, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Every listener forwards to the same target.onClick, so a new clickable id needs both a
          // binding here and a matching case in that method's switch, or the tap does nothing.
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
    view = finder.findRequiredView(source, R.id.service_detail_play_voice, "method 'onClick'");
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
   * Nulls only the injected fields; the eight click listeners set in inject are not removed here.
   * After this runs, code that touches these fields must check for null, as setDataForView does
   * with rl_address.
   */
  public static void reset(TaskDetailFragment target) {
    target.service_user_head = null;
    target.service_user_bg = null;
    target.iv_service_coll = null;
    target.service_user_name = null;
    target.start_time = null;
    target.end_over_time = null;
    target.rl_service_over_time = null;
    target.fragment_person_level = null;
    target.serviceDetailUpdown = null;
    target.serviceDetailDistance = null;
    target.serviceDetailPrice = null;
    target.service_address = null;
    target.rl_address = null;
    target.serviceDetailUnit = null;
    target.service_orther_pay = null;
    target.serviceDetailThrItem = null;
    target.serviceDetailContent = null;
    target.taskType = null;
    target.taskNum = null;
    target.taskMoney = null;
    target.cate_rv = null;
  }
}
