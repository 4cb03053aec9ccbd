/*
 * Binds SearchActivity's views for ButterKnife: inject looks up each view by resource id in
 * source, casts it into the matching target field, and attaches click listeners to three more
 * views that all forward to target.onClick, which tells them apart by view id. reset clears only
 * the four field references; the click listeners stay attached to their views.
 */
package com.example.administrator.rwm.module.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class SearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.search.SearchActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field or method it was looked up for, so the failure points at the right binding.
        view = finder.findRequiredView(source, R.id.main_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = (EditText) view;
        view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tv_search_type'");
        target.tv_search_type = (TextView) view;
        // All three buttons share one handler, so a button added here only works if
        // SearchActivity.onClick also gets a case for its id.
        view = finder.findRequiredView(source, R.id.head_back_search, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_select_search_type, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        target.onClick(view);
                    }
                });
    }

    public static void reset(com.example.administrator.rwm.module.search.SearchActivity target) {
        target.mRecyclerView = null;
        target.toolbar = null;
        target.et_search = null;
        target.tv_search_type = null;
    }
}
