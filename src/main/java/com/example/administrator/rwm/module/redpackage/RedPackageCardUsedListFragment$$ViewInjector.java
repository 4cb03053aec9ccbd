/*
 * Binds the fragment's toolbar and springView fields to views looked up by resource id in a given
 * source, and clears both fields again on reset so the fragment no longer holds those views.
 */
package com.example.administrator.rwm.module.redpackage;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;
import com.liaoinstan.springview.widget.SpringView;

public class RedPackageCardUsedListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.redpackage.RedPackageCardUsedListFragment target, Object source) {
        View view;
        // The quoted field name is only used to describe the missing view in the exception that
        // findRequiredView throws when the id is absent.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
        target.springView = (SpringView) view;
    }

    public static void reset(com.example.administrator.rwm.module.redpackage.RedPackageCardUsedListFragment target) {
        target.toolbar = null;
        target.springView = null;
    }
}
