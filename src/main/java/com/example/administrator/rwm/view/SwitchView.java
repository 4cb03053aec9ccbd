/*
 * A drawn on/off switch. setChecked stores the state, updates contentDescription, redraws and
 * notifies the listener, but only when the state actually changes. performClick raises the pressed
 * state around that call, which lets the listener tell a tap from a call made in code.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件: 点击切换开/关, 开时轨道为主题色、圆钮在右。用户点击时回调里的 view.isPressed() 为 true,
 * 代码调用 setChecked 时为 false; 状态也写进 contentDescription ("开"/"关")
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF1E6FD9;
    private static final int COLOR_OFF = 0xFFCCCCCC;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        setClickable(true);
        setContentDescription("关");
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state again returns here, so the listener fires only on real changes.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        setContentDescription(checked ? "开" : "关");
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        // 用户的点击: 切换期间保持按下状态, 让监听者分得清是用户点的
        boolean wasPressed = isPressed();
        // isPressed() is true while setChecked notifies the listener, and the earlier pressed
        // state comes back afterwards.
        setPressed(true);
        setChecked(!checked);
        setPressed(wasPressed);
        // super.performClick then runs any OnClickListener, after the state has already flipped.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (52 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (30 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float h = bottom - top;
        rect.set(left, top, right, bottom);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height makes the track a pill shape.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // At density 2 and the default 52 by 30 dp size (104 by 60 px), h is 60, the thumb radius
        // is 26 and the thumb centre is at x 30 when off and 74 when on.
        float radius = h / 2 - 2 * density;
        float cx = checked ? right - h / 2 : left + h / 2;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }
}
