/*
 * Draws five stars, filled from the left according to a rating. setStar clamps the rating and
 * rounds it to whole or half stars, and it keeps the raw value so that halfStar can round again.
 * onMeasure asks for 14 dp stars with 4 dp gaps. onDraw builds each star with buildStar into the
 * shared starPath, paints it grey, then paints the filled part in gold through a clip rectangle.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示控件: 5颗星, 可显示半星; 评分也写进contentDescription (如 "4.5")
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float density;
    private boolean halfStar;
    /**
     * The unrounded input, so switching halfStar rounds from the original value instead of an
     * already rounded one.
     */
    private float rawStar;
    /**
     * The clamped and rounded rating that onDraw fills from.
     */
    private float starValue;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(COLOR_FILL);
        emptyPaint.setColor(COLOR_EMPTY);
        setContentDescription("0.0");
    }

    /**
     * 是否按半颗星显示 (否则按整颗星)
     */
    public void halfStar(boolean half) {
        this.halfStar = half;
        setStar(rawStar);
    }

    /**
     * 设置星级, 范围0~5
     */
    public void setStar(float star) {
        rawStar = star;
        // Values outside 0 to 5 are clamped, so -1 gives 0 and 7 gives 5.
        float value = Math.max(0, Math.min(STAR_COUNT, star));
        // 3.7 becomes 3.5 in half-star mode (round(7.4) is 7, halved) and 4 in whole-star mode.
        value = halfStar ? Math.round(value * 2) / 2f : Math.round(value);
        starValue = value;
        setContentDescription(String.valueOf(value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (14 * density);
        int gap = (int) (4 * density);
        // At density 2 a star is 28 px and a gap is 8 px, so the wanted width is 5 × 28 + 4 × 8 =
        // 172 plus padding.
        int w = getPaddingLeft() + getPaddingRight() + STAR_COUNT * star + (STAR_COUNT - 1) * gap;
        int h = getPaddingTop() + getPaddingBottom() + star;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // 星的大小取高度, 宽度不够时按宽度缩小, 星之间平均留空
        float size = Math.min(height, width / (float) STAR_COUNT);
        // With width 172 and height 28, size is min(28, 34.4) = 28 and the gap is (172 − 140) / 4
        // = 8.
        float gap = STAR_COUNT > 1 ? (width - size * STAR_COUNT) / (STAR_COUNT - 1) : 0;
        // The gap is capped at 4 dp, so in a wider view the stars stay together on the left and
        // the extra space is left at the right end.
        gap = Math.min(gap, 4 * density);
        float top = getPaddingTop() + (height - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This is the fraction of star i to fill. A rating of 3.5 fills stars 0 to 2 fully,
            // the left half of star 3 and none of star 4.
            float part = Math.max(0, Math.min(1, starValue - i));
            if (part > 0) {
                canvas.save();
                // The clip limits the gold fill to the left part of the star, so a half star shows
                // as its left half.
                canvas.clipRect(left, top, left + size * part, top + size);
                canvas.drawPath(starPath, fillPaint);
                // restore undoes the clip before the next star is drawn.
                canvas.restore();
            }
        }
    }

    /**
     * 五角星路径, 放在 (left, top) 起、边长size的方块里
     */
    private void buildStar(float left, float top, float size) {
        // The path is reused for every star, so it must be reset before new points are added.
        starPath.reset();
        float cx = left + size / 2f;
        // The centre is moved down by 5 % of the size.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points, 36 degrees apart, starting straight up. Even points lie on the outer
            // radius and odd points on an inner radius of 0.4 times the outer one.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
