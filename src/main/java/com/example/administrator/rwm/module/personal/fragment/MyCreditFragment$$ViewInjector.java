/*
 * Binds the views of the credit page layout to MyCreditFragment's fields, and clears them again.
 * inject looks up each id in the given source with ButterKnife's Finder. It casts each found View
 * to the field's declared type and stores it on the target. reset sets the same twenty-two fields
 * back to null, so any fragment code that reads them afterwards sees null.
 */
package com.example.administrator.rwm.module.personal.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.view.MyScrollView;
import com.example.administrator.rwm.view.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyCreditFragment$$ViewInjector {
  /**
   * Every lookup is required: findRequiredView fails with an error naming the quoted field when
   * the id is absent from source, so injection stops at the first missing id. Each cast throws
   * ClassCastException if the layout declares a different widget class for that id.
   */
  public static void inject(ButterKnife.Finder finder, final MyCreditFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'my_scroll_view'");
    target.my_scroll_view = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.cate_rv, "field 'cate_rv'");
    target.cate_rv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_person_left, "field 'fragment_person_left'");
    target.fragment_person_left = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_right, "field 'fragment_person_right'");
    target.fragment_person_right = (ImageView) view;
    // rating_bar1 to rating_bar5 are bound here in the same order the fragment fills them from a
    // selected service's five scores.
    view = finder.findRequiredView(source, R.id.rating_bar1, "field 'rating_bar1'");
    target.rating_bar1 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar2, "field 'rating_bar2'");
    target.rating_bar2 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar3, "field 'rating_bar3'");
    target.rating_bar3 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar4, "field 'rating_bar4'");
    target.rating_bar4 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar5, "field 'rating_bar5'");
    target.rating_bar5 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.sum, "field 'sum'");
    target.sum = (TextView) view;
    // rating_bar10 is separate from the five service bars; the fragment fills it from the task
    // request.
    view = finder.findRequiredView(source, R.id.rating_bar10, "field 'rating_bar10'");
    target.rating_bar10 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.task_sum, "field 'task_sum'");
    target.task_sum = (TextView) view;
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal, "field 'deal'");
    target.deal = (TextView) view;
    view = finder.findRequiredView(source, R.id.safe_sum, "field 'safe_sum'");
    target.safe_sum = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragment_person_head'");
    target.fragment_person_head = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragment_person_bg'");
    target.fragment_person_bg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragment_person_name'");
    target.fragment_person_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragment_person_level'");
    target.fragment_person_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_des, "field 'fragment_person_des'");
    target.fragment_person_des = (TextView) view;
  }

  /**
   * Drops every reference set by inject, so the fragment no longer holds the old view hierarchy.
   * Afterwards a field such as safe_sum reads as null, and the credit request callback checks for
   * that before writing to the views.
   */
  public static void reset(MyCreditFragment target) {
    target.mToolbar = null;
    target.my_scroll_view = null;
    target.cate_rv = null;
    target.convenientBanner = null;
    target.fragment_person_left = null;
    target.fragment_person_right = null;
    target.rating_bar1 = null;
    target.rating_bar2 = null;
    target.rating_bar3 = null;
    target.rating_bar4 = null;
    target.rating_bar5 = null;
    target.sum = null;
    target.rating_bar10 = null;
    target.task_sum = null;
    target.score = null;
    target.deal = null;
    target.safe_sum = null;
    target.fragment_person_head = null;
    target.fragment_person_bg = null;
    target.fragment_person_name = null;
    target.fragment_person_level = null;
    target.fragment_person_des = null;
  }
}
