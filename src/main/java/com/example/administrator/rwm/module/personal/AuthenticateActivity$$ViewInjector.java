/*
 * Binds the authentication screen's widgets for the ButterKnife runtime. inject looks up each
 * required view in source by resource id and writes twelve display widgets straight into the
 * activity's fields. It then attaches a click listener to eleven rows and buttons, and every one
 * of them forwards to the activity's single onClick. reset only nulls the twelve fields again.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthenticateActivity$$ViewInjector {
  /**
   * Each view is cast to the type of the field it fills, so a layout whose view under one of these
   * ids has a different class fails at that cast. target is final so that the anonymous listeners
   * below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final AuthenticateActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted description names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    // Assigning directly works only because the activity's injected fields are not private.
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bzj, "field 'tvBzj'");
    target.tvBzj = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_zhima, "field 'statusZhima'");
    target.statusZhima = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_alipay, "field 'statusAlipay'");
    target.statusAlipay = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_wx, "field 'statusWx'");
    target.statusWx = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_wb, "field 'statusWb'");
    target.statusWb = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_qq, "field 'statusqq'");
    target.statusqq = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_realname, "field 'statusRealname'");
    target.statusRealname = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_busyness, "field 'statusBusyness'");
    target.statusBusyness = (TextView) view;
    // Every listener passes the clicked view through unchanged, so target.onClick has to tell the
    // eleven sources apart by view id. The ids listed here match the @OnClick list on that method.
    view = finder.findRequiredView(source, R.id.rl_qq, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wb, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_question, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.get_bond, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bond_list, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_bond, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_realname, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_zhima, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_zfb, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_yyzz, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the twelve widget references so the activity stops holding them. The click
   * listeners set by inject stay attached to their views and still call the target.
   */
  public static void reset(AuthenticateActivity target) {
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
    target.tvBzj = null;
    target.statusZhima = null;
    target.statusAlipay = null;
    target.statusWx = null;
    target.statusWb = null;
    target.statusqq = null;
    target.statusRealname = null;
    target.statusBusyness = null;
  }
}
