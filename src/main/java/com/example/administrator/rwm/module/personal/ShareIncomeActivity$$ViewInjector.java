/*
 * Binds ShareIncomeActivity's four header views and the tvBzj label to views found in source
 * through findRequiredView, so a missing id fails at injection. No click handlers are attached,
 * and reset nulls only those five fields.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareIncomeActivity$$ViewInjector {
    /**
     * target is filled field by field; each cast must match the view type in the layout or
     * injection throws ClassCastException.
     */
    public static void inject(final ButterKnife.Finder finder, final ShareIncomeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_person_bg, "field 'fragmentPersonBg'");
        target.fragmentPersonBg = (ImageView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
        target.fragmentPersonHead = (CircleImageView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_name, "field 'fragmentPersonName'");
        target.fragmentPersonName = (TextView) view;

        view = finder.findRequiredView(source, R.id.fragment_person_level, "field 'fragmentPersonLevel'");
        target.fragmentPersonLevel = (TextView) view;

        view = finder.findRequiredView(source, R.id.tv_bzj, "field 'tvBzj'");
        target.tvBzj = (TextView) view;
    }

    public static void reset(ShareIncomeActivity target) {
        target.fragmentPersonBg = null;
        target.fragmentPersonHead = null;
        target.fragmentPersonName = null;
        target.fragmentPersonLevel = null;
        target.tvBzj = null;
    }
}
