/*
 * Binds the four header views of VideoAudioActivity from a source view hierarchy into its
 * annotated fields, and clears them again, so the activity can use them without looking them up by
 * hand.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VideoAudioActivity$$ViewInjector {
  /**
   * Each lookup fails when the id is absent, and the quoted field name goes into the error
   * message. The found view is then cast to the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final VideoAudioActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
  }

  /**
   * Nulls every bound field so the views are no longer referenced.
   */
  public static void reset(VideoAudioActivity target) {
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
