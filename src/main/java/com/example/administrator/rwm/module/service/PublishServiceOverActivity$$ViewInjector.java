/*
 * Wires six buttons of PublishServiceOverActivity to its single onClick: the task-list and
 * publish-again buttons and the four share buttons. inject finds each view by id and gives it a
 * listener that passes the clicked view on, so onClick tells the buttons apart with view.getId().
 * No views are stored on the target, so reset has nothing to clear.
 */
package com.example.administrator.rwm.module.service;

import android.view.View;

import butterknife.ButterKnife;

import com.example.administrator.rwm.R;

public class PublishServiceOverActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.example.administrator.rwm.module.service.PublishServiceOverActivity target, Object source) {
        // view is reused for each lookup; each listener captures only target, so the next
        // assignment does not change listeners already set.
        View view;
        // Task-list button; findRequiredView reports the description string in its error if the id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.publishservice_over_go_tasklist, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Publish-again button, handled by the same onClick as all the others.
        view = finder.findRequiredView(source, R.id.publishservice_over_go_publish_again, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // WeChat friends share button.
        view = finder.findRequiredView(source, R.id.publishservice_over_share_wx, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // WeChat Moments share button.
        view = finder.findRequiredView(source, R.id.publishservice_over_share_wxpyq, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // Sina Weibo share button.
        view = finder.findRequiredView(source, R.id.publishservice_over_share_sina, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // QQ share button, the last of the six views wired here.
        view = finder.findRequiredView(source, R.id.publishservice_over_share_qq, "method 'onClick'");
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
     * Empty because inject stores no views on the target; the listeners stay on their views.
     */
    public static void reset(com.example.administrator.rwm.module.service.PublishServiceOverActivity target) {
    }
}
