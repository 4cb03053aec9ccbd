/*
 * A frame holding three stacked children, a spinner, a tap-to-retry text and the subclass's
 * content view, of which showRightPage keeps exactly one visible. loadData shows the spinner
 * unless content is already shown and calls onLoad; the page then changes only when something
 * calls showRightPage with the result.
 */
package com.base.gaom.baselib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载页: 加载中 / 失败 / 成功 三种状态切换; 成功页一开始就建好 (隐藏), 页面可以先找控件再加载
 */
public abstract class BaseLoadingPage extends FrameLayout {

    public enum ResultState {
        STATE_LOAD, STATE_ERROR, STATE_SUCCESS
    }

    private final View loadingView;
    private final View errorView;
    private final View successView;
    private ResultState state;

    public BaseLoadingPage(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView error = new TextView(context);
        error.setText("加载失败,点击重试");
        error.setGravity(Gravity.CENTER);
        error.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the error text starts the same load again.
                loadData();
            }
        });
        errorView = error;
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Called from this constructor, before the subclass's own fields are initialized, so the
        // view must not depend on them.
        successView = onCreateSuccessView();
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showRightPage(ResultState.STATE_LOAD);
    }

    public abstract View onCreateSuccessView();

    public abstract void onLoad();

    /**
     * 加载数据; 已经显示成功页时不再切回加载中
     */
    public void loadData() {
        if (state != ResultState.STATE_SUCCESS) {
            showRightPage(ResultState.STATE_LOAD);
        }
        onLoad();
    }

    public void showRightPage(ResultState resultState) {
        state = resultState;
        loadingView.setVisibility(resultState == ResultState.STATE_LOAD ? VISIBLE : GONE);
        errorView.setVisibility(resultState == ResultState.STATE_ERROR ? VISIBLE : GONE);
        successView.setVisibility(resultState == ResultState.STATE_SUCCESS ? VISIBLE : GONE);
    }
}
