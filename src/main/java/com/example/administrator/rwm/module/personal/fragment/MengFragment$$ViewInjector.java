/*
 * Binds the views of MengFragment's layout to its fields and its click handler. inject looks up
 * each view by resource id in source through the given finder, casts it to the field's type and
 * stores it on target. For seven of the views it also installs a click listener that hands the
 * clicked view to target.onClick. reset sets every one of those fields back to null, so inject
 * must run before the fragment reads any of them, and reset only after it is done with them.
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

public class MengFragment$$ViewInjector {
  /**
   * target is final because the anonymous listeners below capture it and call onClick on it long
   * after inject has returned.
   */
  public static void inject(ButterKnife.Finder finder, final MengFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source. A layout missing any of these ids stops binding at that lookup, and every later
    // field stays unset.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // The cast comes after the lookup, so a view of another class under this id fails here with a
    // ClassCastException.
    target.mToolbar = (Toolbar) view;
    // rl_audio is kept as a plain View, so no cast is needed. It and rl_video land in the same
    // onClick case, which opens VideoAudioActivity.
    view = finder.findRequiredView(source, R.id.rl_audio, "field 'rl_audio' and method 'onClick'");
    target.rl_audio = view;
    // Each listener passes the view on unchanged, and onClick tells the sources apart by
    // view.getId(). The ids registered here must therefore match the case labels in
    // MengFragment.onClick.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onClick'");
    target.rl_video = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // video_de gets no listener; it only receives a frame bitmap later, from the home page
    // response.
    view = finder.findRequiredView(source, R.id.video_de, "field 'video_de'");
    target.video_de = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cate_rv, "field 'cate_rv'");
    target.cate_rv = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_meng_video, "field 'fragment_meng_video' and method 'onClick'");
    target.fragment_meng_video = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // my_scroll_view drives the fragment's status-bar fade, and convenientBanner's height is used
    // to compute the fade distance.
    view = finder.findRequiredView(source, R.id.my_scroll_view, "field 'my_scroll_view'");
    target.my_scroll_view = (MyScrollView) view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.fragment_person_left, "field 'fragment_person_left'");
    target.fragment_person_left = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_right, "field 'fragment_person_right'");
    target.fragment_person_right = (ImageView) view;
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
    // Taps on the head and background images open the picture pager in onClick, but only once the
    // home page response has stored a path.
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragment_person_head' and method 'onClick'");
    target.fragment_person_head = (CircleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragment_person_bg' and method 'onClick'");
    target.fragment_person_bg = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragment_person_name'");
    target.fragment_person_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragment_person_level'");
    target.fragment_person_level = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_des, "field 'fragment_person_des'");
    target.fragment_person_des = (TextView) view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.profile, "field 'profile'");
    target.profile = (TextView) view;
    view = finder.findRequiredView(source, R.id.coll, "field 'coll'");
    target.coll = (TextView) view;
    view = finder.findRequiredView(source, R.id.people, "field 'people'");
    target.people = (TextView) view;
    view = finder.findRequiredView(source, R.id.recycler_view_photo, "field 'recycler_view_photo' and method 'onClick'");
    target.recycler_view_photo = (RecyclerView) view;
    // The listener sits on the RecyclerView itself, not on its items. Item taps are handled by the
    // adapter's own item listener, which the fragment sets.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_baoguang, "field 'fragment_person_baoguang' and method 'onClick'");
    target.fragment_person_baoguang = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // recycler_view_people is bound without a click handler; its adapter is created in the
    // fragment's initListener.
    view = finder.findRequiredView(source, R.id.recycler_view_people, "field 'recycler_view_people'");
    target.recycler_view_people = (RecyclerView) view;
  }

  /**
   * Clears every bound field, so fragment code that runs afterwards, such as a late network
   * callback, sees nulls. That is why some callbacks check safe_sum or video_de before using them.
   * The listeners installed by inject stay on the old views and keep their reference to target.
   */
  public static void reset(MengFragment target) {
    target.mToolbar = null;
    target.rl_audio = null;
    target.rl_video = null;
    target.video_de = null;
    target.cate_rv = null;
    target.fragment_meng_video = null;
    target.my_scroll_view = null;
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
    target.code = null;
    target.profile = null;
    target.coll = null;
    target.people = null;
    target.recycler_view_photo = null;
    target.fragment_person_baoguang = null;
    target.recycler_view_people = null;
  }
}
