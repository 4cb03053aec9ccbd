/*
 * Wires AppealsListActivity's four tab views and two tab containers to a view source through
 * ButterKnife's Finder. inject assigns the label and underline TextViews and routes clicks on both
 * containers to the activity's single onClick. reset clears the four view fields again.
 */
package com.example.administrator.rwm.module.others;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class AppealsListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AppealsListActivity target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the binding in that error.
        view = finder.findRequiredView(source, R.id.service, "field 'service'");
        target.service = (TextView) view;
        view = finder.findRequiredView(source, R.id.task, "field 'task'");
        target.task = (TextView) view;
        view = finder.findRequiredView(source, R.id.service_line, "field 'serviceLine'");
        target.serviceLine = (TextView) view;
        view = finder.findRequiredView(source, R.id.task_line, "field 'taskLine'");
        target.taskLine = (TextView) view;
        // Both containers call the same target.onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.service_ll, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.task_ll, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Only the four view fields are cleared; the click listeners stay on the container views.
     */
    public static void reset(AppealsListActivity target) {
        target.service = null;
        target.task = null;
        target.serviceLine = null;
        target.taskLine = null;
    }
}
