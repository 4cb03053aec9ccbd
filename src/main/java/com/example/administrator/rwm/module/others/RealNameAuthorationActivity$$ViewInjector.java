/*
 * Binds the activity's views by resource id in inject and casts each found view to its field's
 * type. It wires the two image views and the save button to the activity's single onClick handler.
 * reset clears every field that inject assigned, but the click listeners stay on the views.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RealNameAuthorationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RealNameAuthorationActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source. A
    // layout lacking any of these ids stops the bind there instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_apic, "field 'iv_apic' and method 'onClick'");
    target.iv_apic = (ImageView) view;
    // Each listener passes on the clicked view, so the activity's onClick tells the three click
    // sources apart by the view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_bpic, "field 'iv_bpic' and method 'onClick'");
    target.iv_bpic = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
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
    // normal and over are held as plain View, so no cast is done; the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.normal, "field 'normal'");
    target.normal = view;
    view = finder.findRequiredView(source, R.id.over, "field 'over'");
    target.over = view;
    view = finder.findRequiredView(source, R.id.code, "field 'code'");
    target.code = (TextView) view;
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = (TextView) view;
    // The save button is looked up only to attach its listener. No field holds it, which is why
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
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
  public static void reset(RealNameAuthorationActivity target) {
    target.iv_apic = null;
    target.iv_bpic = null;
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
