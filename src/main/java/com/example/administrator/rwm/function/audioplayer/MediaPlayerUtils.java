package com.example.administrator.rwm.function.audioplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放一个音频地址 with the platform MediaPlayer. setData names the audio, MpListUtils.start plays
 * it (a fresh MediaPlayer each time, started once prepared). The listeners are read when the
 * player reports, so they may be set after start. A source that can't be opened is reported to
 * the error listener, after the current call has returned.
 */
public class MediaPlayerUtils {
    /**
     * Callbacks are posted here so they run on the main thread after start has returned.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String url;
    private int streamType;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    public void setData(String url, int streamType) {
        this.url = url;
        this.streamType = streamType;
    }

    public void setCompletionListener(OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Plays the audio set with setData from the start. */
    void start() {
        // Any earlier player is freed first, so only one plays at a time.
        stop();
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(streamType);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // Only the current player may start. A player replaced by a later start, or freed
                // by stop, fails this check and is ignored.
                if (player == mediaPlayer) {
                    player.start();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (player == mediaPlayer) {
                    // The player is freed before the listener runs. A start called inside the
                    // listener makes a new player that this callback no longer touches.
                    stop();
                    if (completionListener != null) {
                        completionListener.onCompletion(player);
                    }
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mediaPlayer) {
                    stop();
                    if (errorListener != null) {
                        errorListener.onError(player, what, extra);
                    }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            stop();
            // Posting reports the error after start returns. The null check drops the report if
            // start was called again before it ran.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer == null && errorListener != null) {
                        errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                    }
                }
            });
        }
    }

    /** Stops and frees the player, if one is loaded. */
    void stop() {
        MediaPlayer mp = mediaPlayer;
        // Cleared before release, so late callbacks from this player fail the player ==
        // mediaPlayer checks.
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
