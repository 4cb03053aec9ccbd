/* Small working replacement for GSYVideoPlayer's StandardGSYVideoPlayer: the base player
 * (com.shuyu.gsyvideoplayer.GSYVideoPlayer) plus the callback that is told when the video starts,
 * ends or fails. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    private StandardVideoAllCallBack callBack;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null stops the reports. */
    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onPlayPrepared(String url) {
        if (callBack != null) {
            callBack.onPrepared(url);
        }
    }

    @Override
    protected void onPlayCompleted(String url) {
        if (callBack != null) {
            callBack.onAutoComplete(url);
        }
    }

    @Override
    protected void onPlayFailed(String url, String reason) {
        if (callBack != null) {
            callBack.onPlayError(url, reason);
        }
    }
}
