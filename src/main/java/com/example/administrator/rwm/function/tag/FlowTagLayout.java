/*
 * Adds a click callback to the inherited flow tag layout by overriding its onTagClick hook. The
 * hook hands the registered listener this layout, the child at that position and the position
 * itself.
 */
package com.example.administrator.rwm.function.tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式标签布局 (只点击不选中): 排列和重新加载同 function.flowtag.FlowTagLayout (不可选模式);
 * 点击标签回调OnTagClickListener.
 */
public class FlowTagLayout extends com.example.administrator.rwm.function.flowtag.FlowTagLayout {
    private OnTagClickListener mOnTagClickListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.mOnTagClickListener = onTagClickListener;
    }

    @Override
    protected void onTagClick(int position) {
        if (mOnTagClickListener != null) {
            // The clicked view is looked up by index among this layout's children, so it is null
            // when no child has that index.
            mOnTagClickListener.onItemClick(this, getChildAt(position), position);
        }
    }
}
