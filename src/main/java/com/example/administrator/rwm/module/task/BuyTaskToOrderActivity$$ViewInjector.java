/*
 * Binds the order-taking screen's layout views to the activity's fields and wires up its click
 * handlers. inject finds each view by resource ID in source through the finder, casts it to the
 * field's declared type and stores it on target. Four views (rl_loc, the two phone checkboxes and
 * make_sure) also get a listener that forwards every click to target.onClick, which dispatches on
 * the view's ID. reset clears the same fields afterwards, so both methods must change together
 * whenever a field is added or removed.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class BuyTaskToOrderActivity$$ViewInjector {
  /**
   * Precondition: the layout holding all these IDs is already in source. A lookup that finds
   * nothing fails at once, and the quoted description names the field or handler that could not be
   * bound.
   */
  public static void inject(ButterKnife.Finder finder, final BuyTaskToOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.service_item, "field 'serviceItem'");
    target.serviceItem = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_type, "field 'serviceType'");
    target.serviceType = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_num, "field 'service_num'");
    target.service_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_money, "field 'service_money'");
    target.service_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_orther_pay, "field 'serviceOrtherPay'");
    target.serviceOrtherPay = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_time, "field 'service_time'");
    target.service_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_loc, "field 'serviceLoc'");
    target.serviceLoc = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address, "field 'serviceAddress'");
    target.serviceAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.service_loc_top, "field 'serviceLoc_top'");
    target.serviceLoc_top = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_address_top, "field 'serviceAddress_top'");
    target.serviceAddress_top = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_loc_top, "field 'rl_loc_top'");
    // The row containers are stored as plain View with no cast, because the activity only needs
    // their visibility and, for rl_loc, its clicks.
    target.rl_loc_top = view;
    view = finder.findRequiredView(source, R.id.rl_address_top, "field 'rl_address_top'");
    target.rl_address_top = view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = view;
    // rl_loc is both a field and a click source, so it is stored and then given a listener that
    // sends clicks to the shared onClick.
    view = finder.findRequiredView(source, R.id.rl_loc, "field 'rl_loc' and method 'onClick'");
    target.rl_loc = view;
    // The anonymous listener captures the final target, so each click reaches the same activity
    // instance that was passed to inject.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_phone_num, "field 'servicePhoneNum'");
    target.servicePhoneNum = (EditText) view;
    // Both phone checkboxes route their clicks to onClick, and the activity keeps the pair
    // mutually exclusive there.
    view = finder.findRequiredView(source, R.id.service_phone_check_hide, "field 'servicePhoneCheckHide' and method 'onClick'");
    target.servicePhoneCheckHide = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tel_tips, "field 'tel_tips'");
    target.tel_tips = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_phone_check_show, "field 'servicePhoneCheckShow' and method 'onClick'");
    target.servicePhoneCheckShow = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_unit, "field 'cb_unit'");
    target.cb_unit = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = (EditText) view;
    // make_sure has no field on the activity and only gets its listener, which is why reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.make_sure, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls every field that inject set, so the activity stops holding the views. Listeners
   * installed by inject stay attached to the views themselves.
   */
  public static void reset(BuyTaskToOrderActivity target) {
    target.toolbar = null;
    target.serviceItem = null;
    target.serviceType = null;
    target.service_num = null;
    target.service_money = null;
    target.serviceOrtherPay = null;
    target.service_time = null;
    target.serviceLoc = null;
    target.serviceAddress = null;
    target.serviceLoc_top = null;
    target.serviceAddress_top = null;
    target.rl_loc_top = null;
    target.rl_address_top = null;
    target.rl_address = null;
    target.rl_loc = null;
    target.servicePhoneNum = null;
    target.servicePhoneCheckHide = null;
    target.tel_tips = null;
    target.servicePhoneCheckShow = null;
    target.cb_unit = null;
    target.contentEt = null;
    target.et_money = null;
  }
}
