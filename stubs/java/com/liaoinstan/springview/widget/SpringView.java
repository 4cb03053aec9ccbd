/* Small working replacement for the SpringView pull-to-refresh container: it holds one content
 * view (its child in the layout). Pulling the content down past the header's height while it is
 * at its top (or up while it is at its bottom, when both ways are given) and letting go calls the
 * listener's onRefresh (onLoadmore); callFresh() refreshes at once. The header (a plain view,
 * above the content) stays shown until onFinishFreshAndLoad(). */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SpringView extends FrameLayout {

    /** Which ways the content may be pulled. */
    public enum Give {
        BOTH, TOP
    }

    /** OVERLAP: the header stays put behind the content; FOLLOW: it moves down with the content. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0;
    private static final int DRAGGING = 1;
    private static final int REFRESHING = 2;
    private static final int LOADING = 3;

    private Give give = Give.BOTH;
    private Type type = Type.OVERLAP;
    private OnFreshListener listener;
    private View header;
    private View content;

    private final int touchSlop;
    private int state = IDLE;
    private float startY;
    private boolean pullingDown;
    private float offset;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
        applyOffset();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(INVISIBLE);
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        applyOffset();
    }

    /** Refreshes now, as if the content had been pulled down and let go. */
    public void callFresh() {
        if (state == REFRESHING || state == LOADING) return;
        startRefresh();
    }

    /** The refresh or load is over: the content goes back in place and the header hides. */
    public void onFinishFreshAndLoad() {
        state = IDLE;
        offset = 0;
        applyOffset();
    }

    // ---- pulling

    private View content() {
        if (content == null || content.getParent() != this) {
            content = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
        return content;
    }

    private int threshold() {
        if (header != null && header.getHeight() > 0) return header.getHeight();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    private boolean canPullDown() {
        View c = content();
        return c != null && !c.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View c = content();
        return give == Give.BOTH && c != null && !c.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the slop in a way the content can be pulled. */
    private boolean startsDrag(float y) {
        float dy = y - startY;
        if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) {
            state = DRAGGING;
            pullingDown = dy > 0;
            startY = y;
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == REFRESHING || state == LOADING || content() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                state = IDLE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return state == DRAGGING || startsDrag(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == REFRESHING || state == LOADING || content() == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here.
                startY = ev.getY();
                state = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state != DRAGGING && !startsDrag(ev.getY())) return true;
                // Half the finger's travel, and only the way the pull started.
                float pull = (ev.getY() - startY) / 2;
                offset = pullingDown ? Math.max(pull, 0) : Math.min(pull, 0);
                applyOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == DRAGGING) release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return true;
        }
    }

    private void release(boolean up) {
        int threshold = threshold();
        if (up && offset >= threshold) {
            startRefresh();
        } else if (up && -offset >= threshold) {
            state = LOADING;
            offset = -threshold;
            applyOffset();
            if (listener != null) listener.onLoadmore();
        } else {
            onFinishFreshAndLoad();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        offset = threshold();
        applyOffset();
        if (listener != null) listener.onRefresh();
    }

    /** Moves the content by the offset and shows the header above it while pulled down. */
    private void applyOffset() {
        View c = content();
        if (c != null) c.setTranslationY(offset);
        if (header == null) return;
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        header.setTranslationY(type == Type.FOLLOW ? offset - header.getHeight() : 0);
        if (header instanceof TextView) {
            ((TextView) header).setText(state == REFRESHING ? "正在刷新…"
                    : offset >= threshold() ? "松开刷新" : "下拉刷新");
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known now; place it again.
        if (changed && state == REFRESHING) offset = threshold();
        applyOffset();
    }
}
