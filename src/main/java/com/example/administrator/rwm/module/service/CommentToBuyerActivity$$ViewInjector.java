/*
 * Binds the views of CommentToBuyerActivity. inject looks up the round avatar, the comment box and
 * the rating bar by id, casts each one and stores it in the matching field of the target. It also
 * sends clicks on btn_next to the target's onClick. reset sets those three fields back to null.
 */
package com.example.administrator.rwm.module.service;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class CommentToBuyerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.service.CommentToBuyerActivity target, Object source) {
        View view;
        // The description string is the text findRequiredView puts in its error when the id is not
        // in the layout.
        view = finder.findRequiredView(source, R.id.fragment_person_head, "field 'fragmentPersonHead'");
        target.fragmentPersonHead = (de.hdodenhof.circleimageview.CircleImageView) view;
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.xjpz, "field 'xjpz'");
        target.xjpz = (android.widget.RatingBar) view;
        // The button is not stored in a field; only the listener uses it, handing the clicked view
        // to target.onClick, which switches on its id.
        view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the three view fields are cleared; the click listener set in inject stays on the
     * button.
     */
    public static void reset(com.example.administrator.rwm.module.service.CommentToBuyerActivity target) {
        target.fragmentPersonHead = null;
        target.et_content = null;
        target.xjpz = null;
    }
}
