/*
 * Generated view binding for UAskIAnswerActivity: inject looks up seven views by id in the given
 * source through the ButterKnife finder and stores them in the activity's package-level fields,
 * and reset nulls the same fields again.
 */
package com.example.administrator.rwm.module.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class UAskIAnswerActivity$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, which receives a field description for its failure
     * message; the result is cast to the field's declared type, except record and
     * record_controller, which are kept as plain View.
     */
    public static void inject(ButterKnife.Finder finder,UAskIAnswerActivity target,Object source)
    {

        View view;

        view = finder.findRequiredView(source, R.id.head_title, "field \'head_title\'");
        target.head_title = (TextView)view;

        view = finder.findRequiredView(source, R.id.record, "field \'record\'");
        target.record = view;

        view = finder.findRequiredView(source, R.id.play, "field \'play\'");
        target.play = (TextView)view;

        view = finder.findRequiredView(source, R.id.record_time, "field \'record_time\'");
        target.record_time = (TextView)view;

        view = finder.findRequiredView(source, R.id.title_next, "field \'title_next\'");
        target.title_next = (ImageView)view;

        view = finder.findRequiredView(source, R.id.delete, "field \'delete\'");
        target.delete = (ImageView)view;

        view = finder.findRequiredView(source, R.id.record_controller, "field \'record_controller\'");
        target.record_controller = view;

    }
    /**
     * Clears every field that inject assigned.
     */
    public static void reset(UAskIAnswerActivity target)
    {
        target.head_title = null;
        target.record = null;
        target.play = null;
        target.record_time = null;
        target.title_next = null;
        target.delete = null;
        target.record_controller = null;
    }
}
