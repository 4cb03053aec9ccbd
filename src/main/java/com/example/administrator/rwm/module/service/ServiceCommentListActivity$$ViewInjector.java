/*
 * Binds the views of ServiceCommentListActivity's layout to its fields and sends clicks on five
 * row containers to its onClick method. inject looks up each id in source through the finder,
 * casts the view to the field's type and stores it in the activity; reset nulls the same fifteen
 * fields again. inject has to run after the layout exists and before the activity touches any of
 * these fields. reset clears only the fields: the five click listeners stay attached and keep a
 * reference to the activity.
 */
package com.example.administrator.rwm.module.service;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.view.RatingBar;

public class ServiceCommentListActivity$$ViewInjector {
  /**
   * Fills fifteen view fields and attaches five click listeners. findRequiredView fails if an id
   * is absent from source, and the third argument names the field or method in that error. A
   * missing id therefore stops injection at that point, and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final ServiceCommentListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating_bar1, "field 'rating_bar1'");
    // The cast throws ClassCastException if the view at rating_bar1 in the layout is not the
    // custom RatingBar type. The same holds for each TextView cast below.
    target.rating_bar1 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar2, "field 'rating_bar2'");
    target.rating_bar2 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar3, "field 'rating_bar3'");
    target.rating_bar3 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar4, "field 'rating_bar4'");
    target.rating_bar4 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.rating_bar5, "field 'rating_bar5'");
    target.rating_bar5 = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.service_tv_num_1, "field 'service_tv_num_1'");
    target.service_tv_num_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_tv_num_2, "field 'service_tv_num_2'");
    target.service_tv_num_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_tv_num_3, "field 'service_tv_num_3'");
    target.service_tv_num_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_tv_num_4, "field 'service_tv_num_4'");
    target.service_tv_num_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_tv_num_5, "field 'service_tv_num_5'");
    target.service_tv_num_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_2, "field 'tv_2'");
    target.tv_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_3, "field 'tv_3'");
    target.tv_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_4, "field 'tv_4'");
    target.tv_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tv_5'");
    target.tv_5 = (TextView) view;
    // All five containers call the same onClick method. The activity tells them apart with
    // view.getId(), so each id here must match a case in that switch.
    view = finder.findRequiredView(source, R.id.service_ll_1, "method 'onClick'");
    // The anonymous listener captures target, which is why it is final. A click after reset still
    // reaches the activity, whose onClick uses mViewPager rather than the fields that reset nulls.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_ll_2, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_ll_3, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_ll_4, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.service_ll_5, "method 'onClick'");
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
   * Nulls exactly the fifteen fields that inject set, so the activity no longer holds those views.
   * Listeners on service_ll_1 to service_ll_5 are not removed here.
   */
  public static void reset(ServiceCommentListActivity target) {
    target.rating_bar1 = null;
    target.rating_bar2 = null;
    target.rating_bar3 = null;
    target.rating_bar4 = null;
    target.rating_bar5 = null;
    target.service_tv_num_1 = null;
    target.service_tv_num_2 = null;
    target.service_tv_num_3 = null;
    target.service_tv_num_4 = null;
    target.service_tv_num_5 = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_4 = null;
    target.tv_5 = null;
  }
}
