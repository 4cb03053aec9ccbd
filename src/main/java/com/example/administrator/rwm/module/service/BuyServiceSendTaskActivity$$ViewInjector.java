/*
 * Binds the activity's layout views to its fields and sends their clicks to its one onClick
 * handler, matching the @InjectView and @OnClick annotations on the activity. inject looks up each
 * view by resource ID in source, casts it to the field's type and stores it on target. Ten of the
 * views also get a listener that passes the clicked view to target.onClick, which then branches on
 * the view ID. reset sets the same 23 fields back to null so the activity stops holding the views.
 * It leaves the click listeners in place.
 */
package com.example.administrator.rwm.module.service;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;

public class BuyServiceSendTaskActivity$$ViewInjector {
  /**
   * Called through ButterKnife.inject(this) in the activity's onCreate, so source is the activity
   * itself. Every lookup is required, so the layout must already be set and must contain each ID.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.service.BuyServiceSendTaskActivity target, Object source) {
    View view;
    // findRequiredView throws if the ID is not in the layout, and the description string goes into
    // the error message. A cast to the wrong widget type fails with a ClassCastException.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.service_item, "field 'serviceItem'");
    target.serviceItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_orther_pay, "field 'serviceOrtherPay'");
    target.serviceOrtherPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview_service_item, "field 'listviewServiceItem'");
    target.listviewServiceItem = (MyListView) view;
    view = finder.findRequiredView(source, R.id.service_num, "field 'serviceNum'");
    target.serviceNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_total_money, "field 'serviceTotalMoney'");
    target.serviceTotalMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_start_time, "field 'tvServiceStartTime'");
    target.tvServiceStartTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_service_over_time, "field 'tvServiceOverTime'");
    target.tvServiceOverTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageView5, "field 'imageView5'");
    target.imageView5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.service_loc, "field 'serviceLoc'");
    target.serviceLoc = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.service_phone_num, "field 'servicePhoneNum'");
    target.servicePhoneNum = (EditText) view;
    // The description names both a field and a method, so this view is stored on the activity and
    // also wired for clicks.
    view = finder.findRequiredView(source, R.id.service_phone_check_hide, "field 'servicePhoneCheckHide' and method 'onClick'");
    target.servicePhoneCheckHide = (CheckBox) view;
    // The anonymous listener captures the final target and passes the clicked view on unchanged,
    // so target.onClick can tell the sources apart by getId.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_phone_check_show, "field 'servicePhoneCheckShow' and method 'onClick'");
    target.servicePhoneCheckShow = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_open, "field 'serviceOpen' and method 'onClick'");
    target.serviceOpen = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_close, "field 'serviceClose' and method 'onClick'");
    target.serviceClose = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_open_tip, "field 'serviceOpenTip'");
    target.serviceOpenTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel_tips, "field 'tel_tips'");
    target.tel_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.rl_service_over_time, "field 'rl_service_over_time' and method 'onClick'");
    // The field is declared as a plain View, so no cast is needed. It is kept because the activity
    // checks this row's visibility during validation and when building the request.
    target.rl_service_over_time = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = view;
    view = finder.findRequiredView(source, R.id.view_address_divider, "field 'view_address_divider'");
    target.view_address_divider = view;
    // This view and the ones after it bind only a click handler, so no field is assigned and reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_loc, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jian, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jia, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_service_start_time, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.make_sure, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the 23 fields that inject assigned. Views bound only for clicks have no field to
   * clear.
   */
  public static void reset(com.example.administrator.rwm.module.service.BuyServiceSendTaskActivity target) {
    target.toolbar = null;
    target.serviceItem = null;
    target.serviceType = null;
    target.serviceOrtherPay = null;
    target.listviewServiceItem = null;
    target.serviceNum = null;
    target.serviceTotalMoney = null;
    target.tvServiceStartTime = null;
    target.tvServiceOverTime = null;
    target.imageView5 = null;
    target.serviceLoc = null;
    target.serviceAddress = null;
    target.servicePhoneNum = null;
    target.servicePhoneCheckHide = null;
    target.servicePhoneCheckShow = null;
    target.serviceOpen = null;
    target.serviceClose = null;
    target.serviceOpenTip = null;
    target.tel_tips = null;
    target.contentEt = null;
    target.rl_service_over_time = null;
    target.rl_address = null;
    target.view_address_divider = null;
  }
}
