/*
 * Draws a row of equal-width title tabs with a line under them that follows the pager. setTitles
 * rebuilds the tabs and their click callbacks. scroll moves the line by whole and fractional tab
 * widths. onSizeChanged rescales the line's position to a new width. dispatchDraw paints the line
 * over the children, asking getIndicatorWidth how wide it is so subclasses can narrow it. Only the
 * first tab gets the selected color, and only when titles are set; scroll never recolors tabs.
 */
package com.example.administrator.rwm.function.stickyviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标题指示器: 一排等宽的标题, 底部一条随翻页滑动的指示线; 点标题回调IDel.del(位置)
 */
public class SimpleViewPagerIndicator extends LinearLayout {
    private static final int COLOR_INDICATOR = 0xFF1E6FD9;
    private static final int COLOR_TEXT_SELECTED = 0xFF2B2B2B;
    private static final int COLOR_TEXT_NORMAL = 0xFF555555;

    public interface IDel {
        void del(int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, and setTitles always assigns an array, so getTextViews never returns null.
     */
    private TextView[] mTextViews = new TextView[0];
    private IDel iDel;
    private int mTabCount;
    private int mTabWidth;
    /**
     * Left edge of the line's tab slot in pixels.
     */
    private float mTranslationX;

    public SimpleViewPagerIndicator(Context context) {
        this(context, null);
    }

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(COLOR_INDICATOR);
    }

    public void setiDel(IDel iDel) {
        this.iDel = iDel;
    }

    public TextView[] getTextViews() {
        return mTextViews;
    }

    public void setTitles(String[] titles) {
        removeAllViews();
        mTabCount = titles == null ? 0 : titles.length;
        mTextViews = new TextView[mTabCount];
        for (int i = 0; i < mTabCount; i++) {
            // Copied to a final local so each click listener reports its own position.
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setTextColor(i == 0 ? COLOR_TEXT_SELECTED : COLOR_TEXT_NORMAL);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDel != null) {
                        iDel.del(index);
                    }
                }
            });
            // Zero width with weight 1 splits the row evenly among the tabs.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTextViews[i] = tv;
        }
        // Before the first layout getWidth() is 0, so the tab width stays 0 and no line is drawn
        // until onSizeChanged sets it.
        mTabWidth = mTabCount == 0 ? 0 : getWidth() / mTabCount;
        invalidate();
    }

    /**
     * 跟随ViewPager滑动: position页再往后offset (0~1)
     */
    public void scroll(int position, float offset) {
        // Example: 200 px tabs, page 1 scrolled halfway (0.5) gives 300 px.
        mTranslationX = mTabWidth * (position + offset);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mTabCount > 0 && mTabWidth > 0) {
            // Keeps the line on the same tab when the width changes: 300 px at 200 px tabs becomes
            // 450 px at 300 px tabs.
            mTranslationX = mTranslationX / mTabWidth * (w / mTabCount);
        }
        mTabWidth = mTabCount == 0 ? 0 : w / mTabCount;
    }

    /**
     * 指示线在一个标题宽度里所占的宽度
     */
    protected int getIndicatorWidth(int tabWidth) {
        return tabWidth;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabCount == 0 || mTabWidth == 0) {
            return;
        }
        float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        int lineWidth = getIndicatorWidth(mTabWidth);
        // Centers the line in its tab slot; for the full-width default the offset is 0.
        float left = mTranslationX + (mTabWidth - lineWidth) / 2f;
        canvas.drawRect(left, getHeight() - lineHeight, left + lineWidth, getHeight(), mPaint);
    }
}
