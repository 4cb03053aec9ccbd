/*
 * Sets a view's margins in pixels from code.
 */
package com.example.administrator.rwm.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控件属性设置工具
 */
public class ViewSetUtil {

    /**
     * 在代码里设置控件的外边距 (px), 控件的布局参数须是MarginLayoutParams
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // A null view, or layout params that are not MarginLayoutParams, leaves the view
        // unchanged.
        if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Changing the params alone does not trigger a new layout, so one is requested here.
            v.requestLayout();
        }
    }
}
