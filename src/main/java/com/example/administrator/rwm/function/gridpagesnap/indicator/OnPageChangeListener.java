/*
 * Callbacks the dot indicator sends when the page changes and when the scroll state changes.
 */
package com.example.administrator.rwm.function.gridpagesnap.indicator;

/**
 * 分页网格翻页的回调
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
