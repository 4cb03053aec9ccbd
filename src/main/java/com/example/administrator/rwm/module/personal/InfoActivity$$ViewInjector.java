/*
 * Binds InfoActivity's view fields to views found in the given source, and routes seven clickable
 * rows to the activity's single onClick method. inject looks up each id through the ButterKnife
 * Finder, casts the view to the field's declared widget type and stores it on target. The click
 * rows each get a listener that passes the clicked View on, so InfoActivity.onClick can tell them
 * apart by id. reset later nulls the stored field references and leaves the click listeners on
 * their views.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class InfoActivity$$ViewInjector
{
  /**
   * source is what the Finder searches, such as the activity or a root view. findRequiredView
   * fails when an id is missing, and the quoted string names the field or method in that error, so
   * every id bound here must exist in the layout behind source.
   */
  public static void inject(final ButterKnife.Finder finder, final com.example.administrator.rwm.module.personal.InfoActivity target, Object source)
  {
    // Reused for every lookup, so it only holds the view from the most recent findRequiredView
    // call.
    android.view.View view;

    view = finder.findRequiredView(source, R.id.info_m, "field 'infoM'");
    // Each cast must match the widget class declared in the layout. A mismatch throws
    // ClassCastException here, at bind time, instead of when the field is first used.
    target.infoM = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_sign_name, "field 'infoSignName'");
    target.infoSignName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_des, "field 'infoDes'");
    target.infoDes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_nike_name, "field 'infoNikeName'");
    target.infoNikeName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_real_name, "field 'infoRealName'");
    target.infoRealName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_gender, "field 'infoGender'");
    target.infoGender = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_birthday, "field 'infoBirthday'");
    target.infoBirthday = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_tel, "field 'infoTel'");
    target.infoTel = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_realnamesee, "field 'info_realnamesee'");
    target.info_realnamesee = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_modelsee, "field 'info_modelsee'");
    target.info_modelsee = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.info_adr_count, "field 'infoAdrCount'");
    target.infoAdrCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
    target.fragmentPersonBg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
    // This row needs the CircleImageView class, or a subclass of it, in the layout, because it is
    // cast to that type rather than to ImageView.
    target.fragmentPersonHead = (de.hdodenhof.circleimageview.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
    target.fragmentPersonName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
    target.fragmentPersonLevel = (android.widget.TextView) view;
    // The seven listeners from here on differ only in their id. Each forwards to the same
    // target.onClick, which branches on view.getId().
    view = finder.findRequiredView(source, R.id.set_sign, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through unchanged, and its id is what decides the branch
          // inside InfoActivity.onClick.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.set_profile, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_realname, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_bindtel, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_birthday, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_sex, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_nickname, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fifteen fields assigned in inject. The click listeners stay on their views,
   * and InfoActivity's toolbar and title fields are not touched because inject never sets them.
   */
  public static void reset(com.example.administrator.rwm.module.personal.InfoActivity target) {
    target.infoM = null;
    target.infoSignName = null;
    target.infoDes = null;
    target.infoNikeName = null;
    target.infoRealName = null;
    target.infoGender = null;
    target.infoBirthday = null;
    target.infoTel = null;
    target.info_realnamesee = null;
    target.info_modelsee = null;
    target.infoAdrCount = null;
    target.fragmentPersonBg = null;
    target.fragmentPersonHead = null;
    target.fragmentPersonName = null;
    target.fragmentPersonLevel = null;
  }
}
