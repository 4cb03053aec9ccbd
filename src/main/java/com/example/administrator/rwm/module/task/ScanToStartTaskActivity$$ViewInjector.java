/*
 * Binds the six views of the scan-to-start screen. inject finds each one by resource id in source
 * through the finder and casts it to the field's type. reset sets them all back to null.
 * ScanToStartTaskActivity fills these fields from the user record and the order-code response, so
 * they must be bound before that happens.
 */
package com.example.administrator.rwm.module.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScanToStartTaskActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.task.ScanToStartTaskActivity target, Object source) {
    View view;
    // findRequiredView fails with the description text when an id is missing, so every one of
    // these ids must be in the layout.
    view = finder.findRequiredView(source, R.id.task_name, "field 'taskName'");
    target.taskName = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_money, "field 'task_money'");
    target.task_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.task_code, "field 'taskCode'");
    target.taskCode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
  }

  /**
   * Clears exactly the six fields that inject set.
   */
  public static void reset(com.example.administrator.rwm.module.task.ScanToStartTaskActivity target) {
    target.taskName = null;
    target.task_money = null;
    target.taskCode = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonLevel = null;
    target.fragmentPersonName = null;
  }
}
