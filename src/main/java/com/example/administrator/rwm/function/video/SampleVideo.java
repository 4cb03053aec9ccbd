/*
 * Subclasses the GSY standard video player without changes; its constructors only pass through, so
 * layouts can name a player type of their own.
 */
package com.example.administrator.rwm.function.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频详情页的播放器 (layout id video_player of activity_video_detail): the standard GSY player.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
