package com.example.administrator.rwm.function.video;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * 转场动画监听: a Transition.TransitionListener that does nothing, so a caller overrides only the
 * callbacks it needs (VideoDetailActivity starts the video in onTransitionEnd).
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
