/*
 * Binds the views of CommentToOrderActivity. inject looks up each required view in the source by
 * id, casts it into the matching field, and sends clicks on btn_next to the activity's onClick;
 * reset clears those fields again.
 */
package com.example.administrator.rwm.module.task;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentToOrderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CommentToOrderActivity target, Object source) {
        View view;
        // Each lookup carries a description naming the field or method, which ButterKnife uses in
        // its error when the id is not found, so a missing view fails here instead of leaving a
        // null field.
        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
        target.fragmentPersonHead = (CircleImageView) view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (EditText) view;
        view = finder.findRequiredView(source, R.id.xjpz, "field 'xjpz'");
        target.xjpz = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.wczl, "field 'wczl'");
        target.wczl = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.fwnx, "field 'fwnx'");
        target.fwnx = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.mszq, "field 'mszq'");
        target.mszq = (RatingBar) view;
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls only the six view fields; the click listener set on btn_next stays on that view.
     */
    public static void reset(CommentToOrderActivity target) {
        target.fragmentPersonHead = null;
        target.et_content = null;
        target.xjpz = null;
        target.wczl = null;
        target.fwnx = null;
        target.mszq = null;
    }
}
