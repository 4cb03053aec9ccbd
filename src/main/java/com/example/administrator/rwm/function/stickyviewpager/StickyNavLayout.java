/*
 * Scrolls the whole layout vertically, from 0 up to mMaxScroll, so the header slides out and the
 * nav bar stops mStickOffset below the top. onMeasure sizes the pager to the height left under the
 * stuck nav bar and derives mMaxScroll. onLayout stacks the children. onInterceptTouchEvent
 * decides which vertical drags to take from the children, and onTouchEvent turns them into
 * scrollBy calls and OverScroller flings, which computeScroll advances. Every scroll passes
 * through scrollTo, which clamps the position and reports the stick state and percent.
 */
package com.example.administrator.rwm.function.stickyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 吸顶布局: 三个子控件依次是 头部, 标题栏(指示器), ViewPager.
 * 向上拖动先把头部滚出去, 直到标题栏停在距顶部stickOffset的位置 (吸顶); ViewPager的高度正好填满剩余空间.
 * 吸顶后向下拖动, 当前页内容已在顶部时再把头部拉回来. 滚动时回调吸顶状态和滚动比例(0~1).
 */
public class StickyNavLayout extends LinearLayout {

    public interface onStickStateChangeListener {
        void isStick(boolean isStick);

        void scrollPercent(float percent);
    }

    private View mTop;
    private View mNav;
    private View mViewPager;
    /**
     * Pixels kept above the nav bar when stuck; 0 until setStickOffset is called.
     */
    private int mStickOffset;
    /**
     * Largest scrollY: header height minus the stick offset, never below 0; recomputed on each
     * measure.
     */
    private int mMaxScroll;
    /**
     * Last stick state sent to the listener, so isStick fires only on a change.
     */
    private boolean mStick;
    private onStickStateChangeListener mListener;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private float mLastY;
    private float mDownX;
    /**
     * The down point; interception compares the total movement since down with the touch slop, not
     * per-event steps.
     */
    private float mDownY;
    /**
     * Set once a drag is claimed; it makes onTouchEvent scroll, and fling on release.
     */
    private boolean mDragging;

    public StickyNavLayout(Context context) {
        this(context, null);
    }

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setOnStickStateChangeListener(onStickStateChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 吸顶时标题栏上方保留的高度 (px), 如标题栏+状态栏高度
     */
    public void setStickOffset(int stickOffset) {
        this.mStickOffset = stickOffset;
        // The offset feeds the pager height and mMaxScroll, both set in onMeasure, hence the
        // relayout.
        requestLayout();
    }

    private boolean findChildren() {
        // With fewer than three children the layout behaves as a plain vertical LinearLayout and
        // never intercepts.
        if (getChildCount() < 3) {
            return false;
        }
        mTop = getChildAt(0);
        mNav = getChildAt(1);
        mViewPager = getChildAt(2);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!findChildren()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Header and nav are measured with no height limit, so they take their natural height.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChild(mTop, widthMeasureSpec, unspecified);
        measureChild(mNav, widthMeasureSpec, unspecified);
        // Example: height 1000, nav 100 and offset 150 give a 750 px pager, which exactly fills
        // the space under the stuck nav bar (150 + 100 + 750).
        int pagerHeight = Math.max(0, height - mNav.getMeasuredHeight() - mStickOffset);
        mViewPager.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                mViewPager.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        // Keeps the parent's full size although the children together are taller; scrolling
        // reveals the overflow.
        setMeasuredDimension(width, height);
        // Example: a 400 px header with a 150 px offset can scroll 250 px.
        mMaxScroll = Math.max(0, mTop.getMeasuredHeight() - mStickOffset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!findChildren()) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int left = getPaddingLeft();
            // Children are stacked top to bottom at the left padding; margins are not applied, and
            // GONE children take no space.
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
        // After a resize shrinks mMaxScroll, pulls the position back into range; scrollTo also
        // notifies the listener.
        if (getScrollY() > mMaxScroll) {
            scrollTo(0, mMaxScroll);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!findChildren()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                mDragging = false;
                // A new touch stops a running fling so the finger takes over.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                // Only moves that are mostly vertical and past the touch slop count; horizontal
                // swipes stay with the pager.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    boolean headerVisible = getScrollY() < mMaxScroll;
                    // 上拖且头部还没滚完; 或下拉、头部已滚出一部分且当前页内容已在顶部
                    if ((dy < 0 && headerVisible)
                            || (dy > 0 && getScrollY() > 0 && !canChildScrollUp(this, ev.getX(), ev.getY()))) {
                        mDragging = true;
                        // Resets the reference point so the first scrollBy does not jump by the
                        // slop distance.
                        mLastY = ev.getY();
                        // Returning true sends the rest of the gesture to onTouchEvent, and the
                        // child gets ACTION_CANCEL.
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastY = event.getY();
                // Claims the gesture when no child consumed the down, so later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                // Covers gestures that no child consumed and that so never passed through
                // interception.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving down (dy > 0) lowers scrollY and reveals the header;
                    // scrollTo clamps the result.
                    scrollBy(0, (int) -dy);
                    mLastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // Velocity in pixels per second, capped at the system maximum.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int vy = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(vy) > mMinFling) {
                        // Velocity is negated because scrollY grows as the finger moves up; the
                        // fling is bounded to 0..mMaxScroll.
                        mScroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, mMaxScroll);
                        invalidate();
                    }
                }
                recycleVelocityTracker();
                mDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                break;
            default:
                break;
        }
        // Reports the event handled while dragging so move events keep coming.
        return super.onTouchEvent(event) || mDragging;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 触点下的控件(逐层)中是否有还能向上滚的 (列表不在顶部)
     */
    private static boolean canChildScrollUp(View view, float x, float y) {
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        // Walks the children from last to first, so the one drawn on top wins where they overlap.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            // Converts the point into the child's coordinates, adding the parent's scroll so a
            // scrolled header or list is accounted for.
            float cx = x + group.getScrollX() - child.getLeft();
            float cy = y + group.getScrollY() - child.getTop();
            if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                // Stops at the first child under the point: true if it, or any descendant under
                // the point, can still scroll toward its top.
                return child.canScrollVertically(-1) || canChildScrollUp(child, cx, cy);
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        // Advances a fling by one frame; invalidate keeps frames coming until the scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, including scrollBy and fling steps, is clamped here: -50 becomes 0, and
        // anything past mMaxScroll becomes mMaxScroll.
        int target = Math.max(0, Math.min(y, mMaxScroll));
        if (target != getScrollY()) {
            super.scrollTo(x, target);
        }
        if (mListener != null) {
            // Not stuck when there is nothing to scroll, even though the target then equals
            // mMaxScroll at 0.
            boolean stick = mMaxScroll > 0 && target == mMaxScroll;
            if (stick != mStick) {
                mStick = stick;
                mListener.isStick(stick);
            }
            // Sent on every call, even when the position did not change; 125 of 250 gives 0.5.
            mListener.scrollPercent(mMaxScroll == 0 ? 0 : target / (float) mMaxScroll);
        }
    }
}
