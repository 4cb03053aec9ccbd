/* Stand-in for GSYVideoPlayer's playback callback: told when a video is ready and playing, has played
 * to its end, or can't be played. */
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onPlayError(String url, Object... objects);
}
