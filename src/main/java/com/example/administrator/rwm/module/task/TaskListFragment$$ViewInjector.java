/*
 * Wires the fragment's toolbar field: inject finds the required toolbar view in the source through
 * the finder and casts it in, and reset sets it back to null.
 */
package com.example.administrator.rwm.module.task;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class TaskListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TaskListFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar =  ((Toolbar) view);
    }

    public static void reset(TaskListFragment target) {
        target.toolbar = null;
    }
}
