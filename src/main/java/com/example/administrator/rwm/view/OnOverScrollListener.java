package com.example.administrator.rwm.view;

/**
 * Listener for monitor in which direction the scroll was in contentView and user(actually User, not a program!)
 * has scrolled
 */
public interface OnOverScrollListener {
    /**
     * Called when it's contentView scroll to it's top(contentView 看起来被困在 上 边界) and user scroll down
     */
    void onTopOverScroll();

    /**
     * Called when it's contentView scroll to it's bottom and user scroll up
     */
    void onBottomOverScroll();

    /**
     * Presumably the horizontal counterparts of the callbacks above; the shown code does not
     * define when they fire.
     */
    void onLeftOverScroll();

    void onRightOverScroll();
}
