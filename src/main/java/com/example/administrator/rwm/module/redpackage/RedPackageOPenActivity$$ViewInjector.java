/*
 * Binds the views of the red-packet opening screen to fields of RedPackageOPenActivity and hooks
 * up their clicks, then clears those fields again on reset. inject looks up each view id in the
 * given source through the ButterKnife Finder. It casts each view to the field's declared type and
 * stores it on the target. Nine of the views also get a listener that forwards to the target's
 * single onClick, while reset undoes only the field assignments. inject must run once the layout
 * holding all these ids exists, or the first missing id stops the binding.
 */
package com.example.administrator.rwm.module.redpackage;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.gaom.baselib.view.MyListView;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.view.TextViewNoPad;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedPackageOPenActivity$$ViewInjector {
  /**
   * The lookups are independent, but a failure at any one of them stops the rest and leaves the
   * later fields null. findRequiredView throws when the id is absent from source and puts the
   * quoted description into its message, so that text should keep naming the field it fills.
   * target is final so that the anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.redpackage.RedPackageOPenActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    // The cast throws ClassCastException if the layout declares a different widget type for this
    // id; the same holds for every cast below.
    target.head = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.manjian, "field 'manjian'");
    target.manjian = (TextView) view;
    view = finder.findRequiredView(source, R.id.bg_no_open, "field 'bg_no_open'");
    // bg_no_open, tip, ll_info, ll_share1 and ll_share2 are typed as plain View, so they are
    // stored without a cast and accept any widget the layout puts there.
    target.bg_no_open = view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = view;
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_info = view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextViewNoPad) view;
    view = finder.findRequiredView(source, R.id.yuan, "field 'yuan'");
    target.yuan = (TextView) view;
    view = finder.findRequiredView(source, R.id.fangru, "field 'fangru' and method 'onClick'");
    target.fangru = (TextView) view;
    // Each listener hands the clicked view to target.onClick, which tells the buttons apart by
    // view id. All nine click-bound ids therefore share one handler, and a new clickable id needs
    // a matching case there as well as a listener here.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.red_head, "field 'redHead'");
    target.redHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.red_name, "field 'redName'");
    target.redName = (TextView) view;
    view = finder.findRequiredView(source, R.id.red_btn, "field 'redBtn' and method 'onClick'");
    target.redBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.red_price, "field 'redPrice'");
    target.redPrice = (TextViewNoPad) view;
    view = finder.findRequiredView(source, R.id.ll_share1, "field 'll_share1'");
    target.ll_share1 = view;
    view = finder.findRequiredView(source, R.id.share_btn1, "field 'shareBtn1' and method 'onClick'");
    target.shareBtn1 = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.que1, "field 'que1' and method 'onClick'");
    target.que1 = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.open_btn, "field 'open_btn' and method 'onClick'");
    target.open_btn = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_que1, "field 'flQue1'");
    target.flQue1 = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ll_share2, "field 'll_share2'");
    target.ll_share2 = view;
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.que, "field 'que' and method 'onClick'");
    target.que = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_que, "field 'flQue'");
    target.flQue = (FrameLayout) view;
    // The layout id listview fills the field listview_way_service, so renaming either side means
    // changing this line.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview_way_service'");
    target.listview_way_service = (MyListView) view;
    view = finder.findRequiredView(source, R.id.ll_list, "field 'llList'");
    target.llList = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.head_back, "field 'headBack' and method 'onClick'");
    target.headBack = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.head_title, "field 'headTitle'");
    target.headTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_tip, "field 'card_tip' and method 'onClick'");
    target.card_tip = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tip_red, "field 'tv_tip_red'");
    target.tv_tip_red = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip_red2, "field 'tv_tip_red2'");
    target.tv_tip_red2 = (TextView) view;
  }
  /**
   * Sets back to null, one for one, every field that inject filled. The click listeners that
   * inject attached to the views are not removed here.
   */
  public static void reset(com.example.administrator.rwm.module.redpackage.RedPackageOPenActivity target) {
    target.head = null;
    target.name = null;
    target.manjian = null;
    target.bg_no_open = null;
    target.tip = null;
    target.ll_info = null;
    target.price = null;
    target.yuan = null;
    target.fangru = null;
    target.redHead = null;
    target.redName = null;
    target.redBtn = null;
    target.redPrice = null;
    target.ll_share1 = null;
    target.shareBtn1 = null;
    target.que1 = null;
    target.open_btn = null;
    target.flQue1 = null;
    target.ll_share2 = null;
    target.shareBtn = null;
    target.que = null;
    target.flQue = null;
    target.listview_way_service = null;
    target.llList = null;
    target.headBack = null;
    target.headTitle = null;
    target.card_tip = null;
    target.tv_tip_red = null;
    target.tv_tip_red2 = null;
  }
}
