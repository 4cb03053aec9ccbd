/*
 * Draws one dot per page under a horizontally scrolling grid and fills the dot of the current
 * page. The page count comes from the adapter's item count, the GridLayoutManager span count and
 * the number of columns per page. The current page comes from the scroll offset divided by the
 * width of one page. The scroll listener added by setRecyclerView updates the page, redraws the
 * dots and forwards page and scroll-state changes to the listener.
 */
package com.example.administrator.rwm.function.gridpagesnap.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页网格的圆点指示器: 页数 = 网格总列数 / 每页列数, 当前页的圆点实心高亮; 只有一页时不画.
 */
public class CirclePageIndicator extends View {
    private static final int COLOR_SELECTED = 0xFF1E6FD9;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius, which is 3dp in pixels. The gap between dots is three radii.
     */
    private final float mRadius;
    private RecyclerView mRecyclerView;
    /**
     * Number of columns per page. It is kept at 1 or more so the page divisions cannot divide by
     * zero.
     */
    private int mPageColumn = 1;
    /**
     * Last page computed from the scroll offset. It starts at 0 and changes only when the list
     * scrolls.
     */
    private int mCurrentPage;
    private OnPageChangeListener mListener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only an actual page change triggers a redraw and onPageSelected, so scrolling
                // within a page does no drawing work.
                int page = computeCurrentPage();
                if (page != mCurrentPage) {
                    mCurrentPage = page;
                    invalidate();
                    if (mListener != null) {
                        mListener.onPageSelected(page);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(newState);
                }
            }
        });
        invalidate();
    }

    /**
     * 每页的列数
     */
    public void setPageColumn(int pageColumn) {
        mPageColumn = Math.max(1, pageColumn);
        invalidate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    private int getSpanCount() {
        // For a horizontal grid the span count is the number of rows. Any other layout manager
        // counts as one item per column.
        if (mRecyclerView.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager) {
            return ((android.support.v7.widget.GridLayoutManager) mRecyclerView.getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    private int getPageCount() {
        if (mRecyclerView == null || mRecyclerView.getAdapter() == null) {
            return 0;
        }
        int span = getSpanCount();
        // Both steps are ceiling divisions. For example, 20 items in 2 rows make 10 columns, and
        // with 4 columns per page (10+3)/4 gives 3 pages.
        int columns = (mRecyclerView.getAdapter().getItemCount() + span - 1) / span;
        return (columns + mPageColumn - 1) / mPageColumn;
    }

    private int computeCurrentPage() {
        int pageWidth;
        if (mRecyclerView.getChildCount() > 0) {
            // One page is taken to be the first child's width times the columns per page, which
            // assumes every cell has that width. With no children, the list's own width is used
            // instead.
            pageWidth = mRecyclerView.getChildAt(0).getWidth() * mPageColumn;
        } else {
            pageWidth = mRecyclerView.getWidth();
        }
        if (pageWidth <= 0) {
            return 0;
        }
        // The result rounds to the nearest page, so the dot moves once the list is past half a
        // page. For example, offset 600 with 360-pixel pages gives 1.67, which rounds to page 2.
        return Math.round(mRecyclerView.computeHorizontalScrollOffset() / (float) pageWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The requested height is one dot diameter plus the vertical padding.
        int h = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        int w = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count <= 1) {
            return;
        }
        // The page is clamped so that a stale value after the data shrinks still highlights a dot
        // that exists.
        int current = Math.max(0, Math.min(mCurrentPage, count - 1));
        float gap = mRadius * 3;
        float total = count * mRadius * 2 + (count - 1) * gap;
        // Centers the row of dots in the padded width. cx starts at the first dot's center, one
        // radius in from the left edge of the row.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f + mRadius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            cx += mRadius * 2 + gap;
        }
    }
}
