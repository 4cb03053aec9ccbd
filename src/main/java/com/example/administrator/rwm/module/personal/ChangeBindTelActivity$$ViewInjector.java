/*
 * Binds ChangeBindTelActivity's views and clicks. inject looks up eight required views by id
 * through ButterKnife's finder and casts them into the activity's fields, then attaches a listener
 * to five more views that forwards every click to the activity's onClick. reset nulls the eight
 * fields only; the click listeners stay attached to their views.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class ChangeBindTelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChangeBindTelActivity target, Object source) {
    View view;
    // Each lookup's quoted description names the field in the finder's error when the view is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.et_des, "field 'et_des'");
    target.et_des = (TextView) view;
    // tv_1/btn_1, tv_2/btn_2 and tv_3/btn_3 are the label and tick pairs of the three visibility
    // rows.
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv2'");
    target.tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1'");
    target.btn1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2'");
    target.btn2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv3'");
    target.tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_3, "field 'btn3'");
    target.btn3 = (ImageView) view;
    // btn_change, rl_1, rl_2, rl_3 and btn_save all call the same handler, so the activity's
    // onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_change, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_1, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_2, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_3, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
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

  public static void reset(ChangeBindTelActivity target) {
    target.toolbar = null;
    target.et_des = null;
    target.tv1 = null;
    target.tv2 = null;
    target.btn1 = null;
    target.btn2 = null;
    target.tv3 = null;
    target.btn3 = null;
  }
}
