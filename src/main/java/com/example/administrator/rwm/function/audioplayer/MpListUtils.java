package com.example.administrator.rwm.function.audioplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频列表播放: one audio at a time. start plays one player and stops the others; stopAllMp stops
 * them all (e.g. when the list screen leaves).
 */
public class MpListUtils {
    private static MpListUtils instance;
    private final List<MediaPlayerUtils> players = new ArrayList<>();

    public static MpListUtils getInstance() {
        if (instance == null) {
            instance = new MpListUtils();
        }
        return instance;
    }

    /** The list's player. */
    public MediaPlayerUtils getMediaPlayerUtils() {
        if (players.isEmpty()) {
            players.add(new MediaPlayerUtils());
        }
        return players.get(0);
    }

    public void start(MediaPlayerUtils player) {
        for (MediaPlayerUtils p : players) {
            if (p != player) {
                p.stop();
            }
        }
        if (!players.contains(player)) {
            players.add(player);
        }
        player.start();
    }

    public void stopAllMp() {
        for (MediaPlayerUtils p : players) {
            p.stop();
        }
    }
}
