/*
 * Binds the fragment's toolbar field to the required view with id toolbar found in the given
 * source, and clears that field again on reset.
 */
package com.example.administrator.rwm.module.search;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

/**
 * ButterKnife generated.
 */
public class SearchResultMerchanListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SearchResultMerchanListFragment target, Object source) {
        View view;
        // findRequiredView throws if the source has no such view; the text names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
    }

    public static void reset(SearchResultMerchanListFragment target) {
        target.toolbar = null;
    }
}
