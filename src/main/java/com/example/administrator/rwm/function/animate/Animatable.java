package com.example.administrator.rwm.function.animate;

import android.view.View;

/**
 * 此接口主要是设置动画的
 * 1. 设置左右滑动的动画 onPageAnimate();
 * 2. 设置播放动画播放逻辑的 playAnimate() 和 isNeedPageAnimate()
 */
public interface Animatable {
    /**
     * 滑动动画的设置,左右滑动时view改变
     * @param page 滑动改变的view
     * @param position left ---- normal ---- right,即左中右
     */
    public void onPageAnimate(View page, float position);

    /**
     * 播放动画逻辑
     * @param page view
     * @param animate 是否滑动动画,
     *                这里的false,代表当切换其他页面时,所有View都播放一次滑动动画,播放逻辑在 onPageAnimate()
     *                       true,代表只播放x和y,是否播放透明度(alpha)由isNeedPageAnimate()确定
     */
    public void playAnimate(View page, boolean animate);

    /**
     * 是否播放view切换动画,即过度动画.播放逻辑在 onPageAnimate()
     * @return true代表播放切换动画
     */
    public boolean isNeedPageAnimate();
}
