/*
 * Reports every scroll change to the single IDel listener set with setOnScrollListener.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的ScrollView (用于随滚动改变标题栏透明度)
 */
public class MyScrollView extends ScrollView {

    public interface IDel {
        void OnScroll(int l, int t, int oldl, int oldt);
    }

    private IDel iDel;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(IDel iDel) {
        this.iDel = iDel;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs after the ScrollView's own handling, with the new x and y scroll
        // offsets followed by the old ones; without a listener, nothing extra happens.
        super.onScrollChanged(l, t, oldl, oldt);
        if (iDel != null) {
            iDel.OnScroll(l, t, oldl, oldt);
        }
    }
}
