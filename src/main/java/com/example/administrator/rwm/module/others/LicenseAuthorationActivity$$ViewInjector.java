/*
 * Binds the license-verification screen's views to the activity's fields and routes its two
 * clickable views to one handler. inject looks up each view by resource id in the given source,
 * casts it to the field's declared type and stores it. reset clears those same fields so the
 * activity holds no view references afterward. inject must run before any code that reads these
 * fields.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LicenseAuthorationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LicenseAuthorationActivity target, Object source) {
    View view;
    // The description names both a field and a method because the upload image fills a field and
    // also forwards its clicks to target.onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.upload, "field 'upload' and method 'onClick'");
    target.upload = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    target.fragmentPersonHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
    target.realname = (EditText) view;
    view = finder.findRequiredView(source, R.id.idcard, "field 'idcard'");
    target.idcard = (EditText) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    // normal and over are stored as plain View with no cast, since the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.normal, "field 'normal'");
    target.normal = view;
    view = finder.findRequiredView(source, R.id.over, "field 'over'");
    target.over = view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) view;
    // The save button gets a click listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(LicenseAuthorationActivity target) {
    target.upload = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
    target.realname = null;
    target.idcard = null;
    target.name = null;
    target.normal = null;
    target.over = null;
    target.code = null;
    target.status = null;
  }
}
