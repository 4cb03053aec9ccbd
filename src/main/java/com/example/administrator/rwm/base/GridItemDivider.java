/*
 * Item decoration that reserves space around each grid cell in getItemOffsets and paints that
 * space in onDraw, which runs beneath the children. Width starts at 1 px and colour at light grey
 * until the chainable setters change them.
 */
package com.example.administrator.rwm.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线: 每个格子四周留出dividerWidth一半的间隔, 并用分割线颜色填充
 */
public class GridItemDivider extends RecyclerView.ItemDecoration {
    private int mDividerWidth = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridItemDivider() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFDDDDDD);
    }

    /**
     * 分割线宽度 (px)
     */
    public GridItemDivider setDividerWith(int width) {
        // Negative widths are clamped to 0, which removes both the gaps and the painted strips.
        mDividerWidth = Math.max(0, width);
        return this;
    }

    public GridItemDivider setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int half = mDividerWidth / 2;
        // Odd widths put the extra pixel on the right and bottom. For example, width 5 gives 2 on
        // the left and top and 3 on the right and bottom, so two neighbours sit 3 + 2 = 5 px
        // apart.
        outRect.set(half, half, mDividerWidth - half, mDividerWidth - half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent,
                       RecyclerView.State state) {
        int half = mDividerWidth / 2;
        int rest = mDividerWidth - half;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft() - half;
            int top = child.getTop() - half;
            int right = child.getRight() + rest;
            int bottom = child.getBottom() + rest;
            // Together, the top, bottom, left and right strips cover exactly the offset frame set
            // in getItemOffsets.
            c.drawRect(left, top, right, child.getTop(), mPaint);
            c.drawRect(left, child.getBottom(), right, bottom, mPaint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), mPaint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), mPaint);
        }
    }
}
