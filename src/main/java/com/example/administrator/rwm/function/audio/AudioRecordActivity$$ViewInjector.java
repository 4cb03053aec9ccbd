/*
 * Binds the six widgets of the audio recording screen to AudioRecordActivity's fields and clears
 * them again. inject looks up each view id in source through the finder and casts the view to the
 * field's widget type, and reset nulls the same six fields.
 */
package com.example.administrator.rwm.function.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AudioRecordActivity$$ViewInjector {
  /**
   * Each lookup passes a text naming its field, which the finder uses when it reports a missing
   * id; each cast must match the widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final AudioRecordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
    target.head_title = (TextView)view;
    view = finder.findRequiredView(source, R.id.record_time, "field 'record_time'");
    target.record_time = (TextView)view;
    view = finder.findRequiredView(source, R.id.title_next, "field 'title_next'");
    target.title_next = (ImageView)view;
    view = finder.findRequiredView(source, R.id.record_controller, "field 'record_controller'");
    target.record_controller = (TextView)view;
    view = finder.findRequiredView(source, R.id.time_long, "field 'time_long'");
    target.time_long = (TextView)view;
    view = finder.findRequiredView(source, R.id.record_progress, "field 'record_progress'");
    target.record_progress = (ProgressBar)view;
  }

  /**
   * Clears every field that inject set, so the activity stops holding references to its views.
   */
  public static void reset(AudioRecordActivity target) {
    target.head_title = null;
    target.record_time = null;
    target.title_next = null;
    target.record_controller = null;
    target.time_long = null;
    target.record_progress = null;
  }
}
