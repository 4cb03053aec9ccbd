/*
 * Scrolls itself forward steadily by reposting one task on its own message queue while running is
 * set. start begins the chain, and detaching from the window clears running and removes the
 * pending task, which ends the chain. Touches are swallowed, so the user cannot scroll it.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动滚动的弹幕行 (配 AutoPollAdapter 的无限列表): start() 后每隔 INTERVAL 毫秒向前滚 STEP 像素,
 * 离开窗口时停止. 用户不能拖动它.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long INTERVAL = 30;
    private static final int STEP = 2;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Only the axis the layout manager scrolls actually moves: 2 pixels every 30 ms,
                // about 67 pixels per second.
                scrollBy(STEP, STEP);
                // The task reposts itself until running is false.
                postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始滚动; 已在滚动时从头再来一次 (不会叠加速度)
     */
    public void start() {
        // Removing the pending task first keeps a second call from running two chains at once.
        removeCallbacks(autoPollTask);
        running = true;
        postDelayed(autoPollTask, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Every touch is consumed without reaching RecyclerView's own handling, so dragging and
        // flinging do nothing.
        return true;
    }
}
