package com.example.administrator.rwm.function.audioplayer;

/**
 * 音频列表播放: one audio at a time through the list's one player. start plays it; stopAllMp stops
 * it (e.g. when the list screen leaves).
 */
public class MpListUtils {
    /**
     * Made on first getInstance and shared by every caller.
     */
    private static MpListUtils instance;
    private MediaPlayerUtils player;

    public static MpListUtils getInstance() {
        if (instance == null) {
            instance = new MpListUtils();
        }
        return instance;
    }

    /** The list's player. */
    public MediaPlayerUtils getMediaPlayerUtils() {
        if (player == null) {
            player = new MediaPlayerUtils();
        }
        return player;
    }

    public void start(MediaPlayerUtils player) {
        player.start();
    }

    /**
     * Does nothing if getMediaPlayerUtils was never called.
     */
    public void stopAllMp() {
        if (player != null) {
            player.stop();
        }
    }
}
