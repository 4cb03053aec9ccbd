/*
 * Draws a ring-shaped timer behind its text: a filled inner circle, an outline and an arc that
 * grows with the elapsed time. startTime resets the clock and posts progressChangeTask, which
 * recomputes the elapsed time from the start uptime, notifies both listeners, redraws and reposts
 * itself every 200 ms until the full duration has passed. onDraw reads elapsed and timeMillis,
 * which the task and the setters share. Detaching from the window stops the chain.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形倒计时进度条, 中间是文字: 内圆底色, 外圈轮廓, 外圈上随时间走的进度弧.
 * startTime(秒) 开始计时; 计时中每 STEP 毫秒把已过去的毫秒数报给 OnCountdownProgressListener
 * (连同 setCountdownProgressListener 给的 what) 和 OnTimeListener, 到总时长时停止.
 */
public class CircleTextProgressbar extends TextView {
    private static final long STEP = 200;

    private int inCircleColor = Color.WHITE;
    private int outLineColor = Color.LTGRAY;
    private int progressColor = Color.BLUE;
    private int outLineWidth = 2;
    private int progressLineWidth = 8;
    /**
     * This is the total duration in milliseconds. startTime overwrites it, and onDraw uses it as
     * the denominator of the arc.
     */
    private long timeMillis = 3000;
    /**
     * Elapsed time in milliseconds, capped at timeMillis; onDraw draws no arc while it is 0.
     */
    private long elapsed;
    private long startUptime;
    private boolean running;

    private int listenerWhat;
    private OnCountdownProgressListener countdownProgressListener;
    private OnTimeListener timeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private final Runnable progressChangeTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Measuring from the start uptime keeps late ticks from adding up, and the cap means
            // the last report equals timeMillis exactly. For example, a tick at 3150 ms into a
            // 3000 ms run reports 3000.
            elapsed = Math.min(SystemClock.uptimeMillis() - startUptime, timeMillis);
            if (countdownProgressListener != null) {
                // The countdown listener gets the value cast to int, together with the what given
                // at registration.
                countdownProgressListener.onProgress(listenerWhat, (int) elapsed);
            }
            if (timeListener != null) {
                timeListener.onTime(elapsed);
            }
            invalidate();
            // The chain stops after the tick that reaches the full duration. With a total of 0 it
            // stops on the very first tick, after reporting 0.
            if (elapsed >= timeMillis) {
                running = false;
            } else {
                postDelayed(this, STEP);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    /**
     * 总时长 (毫秒)
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.countdownProgressListener = listener;
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.timeListener = listener;
    }

    /**
     * 以 seconds 秒为总时长从 0 开始计时
     */
    public void startTime(long seconds) {
        // Any pending tick is removed, so calling startTime again restarts the timer instead of
        // running two chains.
        removeCallbacks(progressChangeTask);
        timeMillis = seconds * 1000;
        elapsed = 0;
        startUptime = SystemClock.uptimeMillis();
        running = true;
        // The first tick is posted without delay, so the listeners hear 0 (or close to it) right
        // away.
        post(progressChangeTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(progressChangeTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 100 by 100 view with widths 2 and 8: ring is 8 and radius is 46. The 8-pixel
        // stroke spans 42 to 50 and stays inside the view, and the inner fill reaches radius 42.
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        int ring = Math.max(outLineWidth, progressLineWidth);
        float radius = size / 2f - ring / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        canvas.drawCircle(cx, cy, radius - ring / 2f, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, radius, paint);

        if (timeMillis > 0 && elapsed > 0) {
            paint.setStrokeWidth(progressLineWidth);
            paint.setColor(progressColor);
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc starts at the top (-90 degrees) and sweeps clockwise, so 1500 of 3000 ms
            // gives 180 degrees.
            canvas.drawArc(arcRect, -90, 360f * elapsed / timeMillis, false, paint);
        }
        // The text is drawn last, so it sits on top of the circles.
        super.onDraw(canvas);
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    public interface OnTimeListener {
        void onTime(long time);
    }
}
