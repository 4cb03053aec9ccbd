/* Small working replacement for BaseRecyclerViewAdapterHelper's OnItemClickListener: a touch
 * listener added to a RecyclerView that turns a tap on a data row of its BaseQuickAdapter into
 * onSimpleItemClick with the row's index in the adapter's data (header rows not counted). It only
 * watches the touches, so scrolling and the rows' own clicks work as before. */
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private View downChild;
    private float downX;
    private float downY;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(com.android.internal.widget.RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downChild = rv.findChildViewUnder(e.getX(), e.getY());
                downX = e.getX();
                downY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeyondSlop(rv, e)) downChild = null;
                break;
            case MotionEvent.ACTION_UP:
                View child = downChild;
                downChild = null;
                if (child != null && !isBeyondSlop(rv, e)
                        && child == rv.findChildViewUnder(e.getX(), e.getY())) {
                    click(rv, child);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downChild = null;
                break;
            default:
                break;
        }
        return false;
    }

    private boolean isBeyondSlop(View rv, MotionEvent e) {
        int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
        return Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop;
    }

    private void click(com.android.internal.widget.RecyclerView rv, View child) {
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) return;
        int index = position - adapter.getHeaderLayoutCount();
        // Header, footer, empty and load-more rows are not items (while the empty view shows,
        // the data is empty).
        if (index >= 0 && index < adapter.getData().size()) onSimpleItemClick(adapter, child, index);
    }

    @Override
    public void onTouchEvent(com.android.internal.widget.RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) downChild = null;
    }
}
