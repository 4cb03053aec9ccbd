/*
 * Looks up each annotated view of MyCollectionActivity in the given source by resource id and
 * stores it in the matching activity field. It then routes clicks on the two tab containers,
 * service_ll and task_ll, to the activity's single onClick method. inject must run before any of
 * these fields are read. reset undoes only the field assignments.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

// Injector for MyCollectionActivity
public class MyCollectionActivity$$ViewInjector {

  // Field and method binding for MyCollectionActivity
  public static void inject(final ButterKnife.Finder finder, final MyCollectionActivity target, Object source) {

    // Inject @InjectView(R.id.service)
    // Inject @InjectView(R.id.task)
    // Inject @InjectView(R.id.service_line)
    // Inject @InjectView(R.id.task_line)
    // Inject @InjectView(R.id.fragment_person_bg)
    // Inject @InjectView(R.id.fragment_person_head)
    // Inject @InjectView(R.id.fragment_person_name)
    // Inject @InjectView(R.id.fragment_person_level)
    View view;
    // The third argument is the description the finder reports if no view with this id exists, so
    // a missing id stops injection here.
    view = finder.findRequiredView(source, R.id.service, "field 'service'");
    // The cast assumes the layout declares a TextView for this id; any other view type fails with
    // a ClassCastException at injection time.
    target.service = (TextView)view;
    view = finder.findRequiredView(source, R.id.task, "field 'task'");
    target.task = (TextView)view;
    view = finder.findRequiredView(source, R.id.service_line, "field 'serviceLine'");
    target.serviceLine = (TextView)view;
    view = finder.findRequiredView(source, R.id.task_line, "field 'taskLine'");
    target.taskLine = (TextView)view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView)view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView)view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView)view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView)view;

    // Bind @OnClick(R.id.service_ll)
    view = finder.findRequiredView(source, R.id.service_ll, "method 'onClick'");
    // The anonymous listener captures the final target, so the activity stays reachable for as
    // long as this view keeps the listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // Both tab containers forward to the same target method, which tells them apart by view
          // id.
          target.onClick(p0);
        }
      });

    // Bind @OnClick(R.id.task_ll)
    view = finder.findRequiredView(source, R.id.task_ll, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight field references are cleared; the click listeners set on service_ll and task_ll
   * stay attached to their views.
   */
  public static void reset(MyCollectionActivity target) {
    target.service = null;
    target.task = null;
    target.serviceLine = null;
    target.taskLine = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
