package com.example.administrator.rwm.view;

/**
 * Listener for check if the contentView's scroll directions can or can not scroll
 */
public interface OverScrollCheckListener {

    /** @return true when contentView can scroll up */
    boolean canScrollUp();

    /** @return true when contentView can scroll down */
    boolean canScrollDown();

    /**
     * Horizontal counterparts of canScrollUp and canScrollDown.
     */
    boolean canScrollLeft();

    boolean canScrollRight();
    /**
     * The values this returns are not defined here.
     */
    int getContentViewScrollDirection();
}
