/*
 * Binds RefreshActivity's five header and count views to its fields by id, and reset clears them
 * again. findRequiredView fails with the given field description if any of these ids is missing
 * from the layout.
 */
package com.example.administrator.rwm.module.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RefreshActivity$$ViewInjector {
    /**
     * No listeners are registered here; the activity attaches its clicks itself through
     * findViewById in initListener.
     */
    public static void inject(ButterKnife.Finder finder, RefreshActivity target, Object source) {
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

    /**
     * Nulls exactly the five fields that inject assigned.
     */
    public static void reset(RefreshActivity target) {
        target.fragmentPersonBg = null;
        target.fragmentPersonHead = null;
        target.fragmentPersonName = null;
        target.fragmentPersonLevel = null;
        target.tvBzj = null;
    }
}
