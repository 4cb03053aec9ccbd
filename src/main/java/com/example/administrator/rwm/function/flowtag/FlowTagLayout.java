/*
 * Lays out views from a ListAdapter from left to right, moving to a new line when the next one
 * would pass the right edge, and keeps track of which positions are selected. setAdapter registers
 * an observer, so any data change runs reloadData, which builds every child again, resets the
 * selection array and takes any preselection from a TagAdapter. Tag clicks, setSelectedPosition
 * and setSelectedFirst update the array and each child's selected state together, then report the
 * selected positions to the listener. onMeasure and onLayout apply the same wrapping rule, so the
 * measured size matches the placement.
 */
package com.example.administrator.rwm.function.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局: 标签从左到右排, 排不下换行. 选择模式:
 * 0 只显示不可选, 1 单选 (再点已选中的标签会取消), 2 多选.
 * 选中变化 (点击, setSelectedFirst, setSelectedPosition) 都回调OnTagSelectListener.
 */
public class FlowTagLayout extends ViewGroup {
    private static final int FLOW_TAG_CHECKED_NONE = 0;
    private static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * Modes other than 1 and 2 make clicks do nothing; the mode is read on each reload and each
     * click, so it must be set before setAdapter for preselection to apply.
     */
    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private ListAdapter mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    /**
     * Both a change and an invalidation rebuild all tags, so notifyDataSetChanged on the adapter
     * redraws them and drops the current selection.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }

        @Override
        public void onInvalidated() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its later changes no longer rebuild this
        // layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reloadData();
    }

    /**
     * 当前选中的标签位置 (true为选中)
     */
    public SparseBooleanArray getmCheckedTagArray() {
        // Returns the live array, not a copy, and a reload swaps in a new one, so a reference kept
        // across a data change no longer follows the tags.
        return mCheckedTagArray;
    }

    /**
     * 选中第一个标签 (只选它)
     */
    public void setSelectedFirst() {
        setSelectedPosition(0);
    }

    /**
     * 只选中position位置的标签
     */
    public void setSelectedPosition(int position) {
        // Out-of-range positions, including any while no tags are loaded, are ignored with no
        // callback; unlike a click, this selects in every mode, even mode 0.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            mCheckedTagArray.put(i, i == position);
            getChildAt(i).setSelected(i == position);
        }
        notifySelected();
    }

    private void reloadData() {
        removeAllViews();
        mCheckedTagArray = new SparseBooleanArray();
        if (mAdapter == null) {
            requestLayout();
            return;
        }
        // Records whether a preselected tag was taken, so in single mode later preselected items
        // stay unselected; e.g. with items 1 and 3 flagged, only 1 is selected.
        boolean hasSelected = false;
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // Null is passed as convertView, so every tag view is created new on each reload.
            final View childView = mAdapter.getView(i, null, this);
            mCheckedTagArray.put(i, false);
            // 数据里原本选中的标签 (单选时只取第一个)
            if (mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter instanceof TagAdapter
                    && ((TagAdapter) mAdapter).isSelectedPosition(i)
                    && !(mTagCheckMode == FLOW_TAG_CHECKED_SINGLE && hasSelected)) {
                mCheckedTagArray.put(i, true);
                hasSelected = true;
            }
            childView.setSelected(mCheckedTagArray.get(i));
            // 标签布局自带的边距保留, 没有的用4dp
            MarginLayoutParams lp = childView.getLayoutParams() instanceof MarginLayoutParams
                    ? (MarginLayoutParams) childView.getLayoutParams()
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (!(childView.getLayoutParams() instanceof MarginLayoutParams)) {
                lp.setMargins(margin, margin, margin, margin);
            }
            addView(childView, lp);
            // The listener captures the loop position, which equals the child index because
            // children are added in adapter order.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
        }
        requestLayout();
    }

    protected void onTagClick(int position) {
        // In single mode, tapping the selected tag clears it and leaves none selected; tapping
        // another tag selects it and clears all the others.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            if (mCheckedTagArray.get(position)) {
                mCheckedTagArray.put(position, false);
                getChildAt(position).setSelected(false);
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    mCheckedTagArray.put(i, i == position);
                    getChildAt(i).setSelected(i == position);
                }
            }
            notifySelected();
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            // Multi mode toggles only the tapped tag; mode 0 matches neither branch, so it gives
            // no callback.
            boolean checked = !mCheckedTagArray.get(position);
            mCheckedTagArray.put(position, checked);
            getChildAt(position).setSelected(checked);
            notifySelected();
        }
    }

    private void notifySelected() {
        if (mOnTagSelectListener == null) {
            return;
        }
        // Positions are walked in order, so the list comes out ascending; it can be empty, as
        // after unselecting the only tag in single mode.
        List<Integer> selectedList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (mCheckedTagArray.get(i)) {
                selectedList.add(i);
            }
        }
        mOnTagSelectListener.onItemSelect(this, selectedList);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxLine = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the line already holds a tag, so a tag wider than the line still
            // gets a line of its own. E.g. with 300px available and tags 120, 120 and 100 wide
            // with margins: 240 fits, 340 does not, so the third tag starts line two and the
            // height is the sum of both line heights.
            if (lineWidth > 0 && lineWidth + cw > maxLine) {
                maxWidth = Math.max(maxWidth, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        maxWidth = Math.max(maxWidth, lineWidth);
        totalHeight += lineHeight;
        // An exact width is kept as given; otherwise the widest line plus padding is used, which
        // resolveSize then limits to what the parent allows.
        int w = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        int h = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Applies the same wrap test as onMeasure against the laid-out width, so tags land where
        // they were measured.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * Together these overrides give every child MarginLayoutParams: addView converts any other
     * params through generateLayoutParams(p), and the casts in onMeasure and onLayout depend on
     * that.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
