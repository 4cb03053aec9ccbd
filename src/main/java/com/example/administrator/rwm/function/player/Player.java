package com.example.administrator.rwm.function.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一个音频地址 with the platform MediaPlayer. play() loads it anew and starts it once prepared;
 * stop() frees it, and mediaPlayer is null again. The completion listener is also told when the
 * audio can't be played (after play() has returned), so the caller's "playing" state ends.
 */
public class Player {
    public MediaPlayer mediaPlayer;
    private final String url;
    private final MediaPlayer.OnCompletionListener onCompletionListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Player(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        this.url = url;
        this.onCompletionListener = onCompletionListener;
    }

    public void play() {
        // Releases any earlier player first, so a second play() restarts from the beginning and
        // mediaPlayer only ever refers to the newest one.
        stop();
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A stop() or a newer play() before preparation ends changes mediaPlayer, so a
                // stale prepared player is never started.
                if (player == mediaPlayer) {
                    player.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Also reached after an error (onError answers false).
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                return false;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
            // Posted rather than called, so the listener runs on the main thread after play()
            // returns. mp is already released by stop() here, so the listener must not use it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion(mp);
                    }
                }
            });
        }
    }

    public void stop() {
        MediaPlayer mp = mediaPlayer;
        // Cleared before release, so callbacks comparing against mediaPlayer see it gone. A second
        // stop() does nothing.
        mediaPlayer = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet.
            }
            mp.release();
        }
    }
}
