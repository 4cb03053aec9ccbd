/*
 * Binds SettingActivity's header views, logout button and two status labels to views found in
 * source. It routes clicks on the logout button and the four rl_ rows to the activity's single
 * onClick, which tells them apart by view id. Each lookup goes through findRequiredView, so a
 * layout missing one of these ids fails here with the quoted description rather than leaving a
 * null field. reset nulls the seven view fields but leaves the click listeners attached to the
 * views.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it; source is the object the
     * finder searches for each id.
     */
    public static void inject(final ButterKnife.Finder finder, final SettingActivity target, Object source) {
        View view;
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // during injection.
        view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
        target.fragmentPersonBg = (ImageView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
        target.fragmentPersonHead = (CircleImageView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
        target.fragmentPersonName = (TextView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
        target.fragmentPersonLevel = (TextView) view;

        // btn_exit is the only view bound both to a field and to a click handler; the same view
        // reference is reused for its listener.
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onClick'");
        target.btn_exit = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });

        view = finder.findRequiredView(source, R.id.status_realname, "field 'status_realname'");
        target.status_realname = (TextView) view;

        view = finder.findRequiredView(source, R.id.status_zhima, "field 'status_zhima'");
        target.status_zhima = (TextView) view;

        // The four rows from here on get click handling only and no field, so the activity reaches
        // them only through the View passed to onClick.
        view = finder.findRequiredView(source, R.id.rl_realname, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_zhima, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_zfb, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.rl_wx, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the views keep their listeners, and each listener still holds
     * target.
     */
    public static void reset(SettingActivity target) {
        target.fragmentPersonBg = null;
        target.fragmentPersonHead = null;
        target.fragmentPersonName = null;
        target.fragmentPersonLevel = null;
        target.btn_exit = null;
        target.status_realname = null;
        target.status_zhima = null;
    }
}
