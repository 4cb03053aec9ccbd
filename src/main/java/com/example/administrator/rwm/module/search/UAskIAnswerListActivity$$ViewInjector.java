/*
 * Binds the activity's title and agreement text views into its fields after layout, and clears
 * both fields on reset.
 */
package com.example.administrator.rwm.module.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class UAskIAnswerListActivity$$ViewInjector {
    /**
     * Both lookups are required, so a layout lacking either id fails here rather than leaving a
     * null field.
     */
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.search.UAskIAnswerListActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.head_title, "field 'head_title'");
        target.head_title = (TextView) view;
        view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi'");
        target.xieyi = (TextView) view;
    }

    public static void reset(com.example.administrator.rwm.module.search.UAskIAnswerListActivity target) {
        target.head_title = null;
        target.xieyi = null;
    }
}
