/*
 * Snaps a horizontally scrolling RecyclerView to whole pages, each page column cells wide. The
 * fling listener takes horizontal flings and moves one page from the page where dragging began,
 * which the scroll listener records when a drag starts. When scrolling stops, the scroll listener
 * rounds the offset to the nearest page and scrolls there.
 */
package com.example.administrator.rwm.function.gridpagesnap;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向分页网格的整页对齐: 每页row行column列, 快速滑动翻到前/后一页, 慢拖松手后停到最近的一页.
 */
public class GridPagerSnapHelper {
    private int row = 1;
    private int column = 1;
    private RecyclerView mRecyclerView;
    /** 开始拖动时所在的页 */
    private int mStartPage;

    public GridPagerSnapHelper setRow(int row) {
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int pageWidth = getPageWidth();
                if (pageWidth <= 0 || velocityX == 0) {
                    return false;
                }
                // Positive velocity moves forward; the page is counted from mStartPage, not from
                // the current offset, so one fling turns at most one page.
                scrollToPage(mStartPage + (velocityX > 0 ? 1 : -1));
                return true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                int pageWidth = getPageWidth();
                if (pageWidth <= 0) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mStartPage = Math.round(rv.computeHorizontalScrollOffset() / (float) pageWidth);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollToPage(Math.round(rv.computeHorizontalScrollOffset() / (float) pageWidth));
                }
            }
        });
    }

    /**
     * 一页的宽度: column个格子的宽度
     */
    private int getPageWidth() {
        // Once cells are laid out, a page is column times the first cell's width; e.g. 270px cells
        // and 4 columns give 1080.
        if (mRecyclerView.getChildCount() > 0) {
            View child = mRecyclerView.getChildAt(0);
            return child.getWidth() * column;
        }
        return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private int getPageCount() {
        if (mRecyclerView.getAdapter() == null) {
            return 0;
        }
        int pageSize = row * column;
        // Rounds up: 10 items at 2 rows by 4 columns give 2 pages.
        return (mRecyclerView.getAdapter().getItemCount() + pageSize - 1) / pageSize;
    }

    private void scrollToPage(int page) {
        // Clamped to the pages that exist; e.g. offset 1700 with page width 1080 rounds to page 2,
        // but with 2 pages the target becomes 1, so dx is 1080 - 1700 = -620.
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        int dx = target * getPageWidth() - mRecyclerView.computeHorizontalScrollOffset();
        // After a snap ends on a page edge, the next idle state finds dx 0 and starts no scroll.
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
    }
}
