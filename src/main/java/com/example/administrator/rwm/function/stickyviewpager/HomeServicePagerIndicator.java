/*
 * Narrows the base tab strip's indicator line by overriding its width hook.
 */
package com.example.administrator.rwm.function.stickyviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页任务/我的任务的标题指示器: 同SimpleViewPagerIndicator, 指示线只占标题宽度的三分之一并居中
 */
public class HomeServicePagerIndicator extends SimpleViewPagerIndicator {

    public HomeServicePagerIndicator(Context context) {
        super(context);
    }

    public HomeServicePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getIndicatorWidth(int tabWidth) {
        // With 300 px tabs the line is 100 px, and the base class centers it, so it starts 100 px
        // into the tab.
        return tabWidth / 3;
    }
}
