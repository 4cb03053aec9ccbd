/* Small working replacement for GSYVideoPlayer's base player: a FrameLayout that plays one video URL
 * with the platform MediaPlayer on a SurfaceView, with a title bar (back button, title), a centre
 * play/pause button, a status line (loading, or the reason it can't play) and a fullscreen button.
 * Only one video plays at a time; releaseAllVideos stops it. No caching, no ijkplayer: what the
 * platform player can't open is reported as "视频无法播放". */
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

public abstract class GSYVideoPlayer extends FrameLayout {
    /** The player whose video is loaded now, if any. */
    private static GSYVideoPlayer current;

    private final SurfaceView surfaceView;
    private final TextView titleTextView;
    private final ImageView backButton;
    private final ImageView fullscreenButton;
    private final ImageView startButton;
    private final TextView statusTextView;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private String url;
    private boolean cache;
    private File cachePath;
    private boolean touchWidget = true;
    private float downX;

    public GSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * fullFlag is ignored in this stub, which builds the ordinary player; in GSYVideoPlayer the
     * flag marks the instance as the fullscreen player.
     */
    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = dp(8);

        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setContentDescription("返回");
        top.addView(backButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(pad, 0, pad, 0);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("播放");
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });

        statusTextView = new TextView(context);
        statusTextView.setTextColor(Color.WHITE);
        statusTextView.setGravity(Gravity.CENTER);
        LayoutParams statusLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        statusLp.topMargin = dp(80);
        addView(statusTextView, statusLp);

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setContentDescription("全屏");
        LayoutParams fullLp = new LayoutParams(dp(36), dp(36), Gravity.BOTTOM | Gravity.RIGHT);
        fullLp.setMargins(pad, pad, pad, pad);
        addView(fullscreenButton, fullLp);
    }

    /** Stops and frees the video that is loaded, in whichever player. */
    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
        }
    }

    /**
     * The video to play and its title. cache/cachePath: the video would be cached there while it
     * plays; kept only, the platform player streams it straight from the url.
     */
    public boolean setUp(String url, boolean cache, File cachePath, String title) {
        release();
        this.url = url;
        this.cache = cache;
        this.cachePath = cachePath;
        titleTextView.setText(title);
        statusTextView.setText("");
        return url != null && url.length() > 0;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Whether a sideways swipe over the video seeks in it. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        touchWidget = isTouchWiget;
    }

    /** Loads the video from the start and plays it when ready. */
    public void startPlayLogic() {
        if (current != null && current != this) {
            current.release();
        }
        release();
        current = this;
        if (url == null || url.length() == 0) {
            failed("没有视频地址");
            return;
        }
        statusTextView.setText("正在加载...");
        startButton.setVisibility(GONE);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                statusTextView.setText("");
                mp.start();
                showPlaying(true);
                onPlayPrepared(url);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && prepared) {
                    showPlaying(false);
                    onPlayCompleted(url);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    failed("视频无法播放 (" + what + "," + extra + ")");
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                player.setDisplay(surfaceView.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            failed("视频无法播放: " + e.getMessage());
        }
    }

    /** Pauses the video if it is playing. */
    public void onVideoPause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            showPlaying(false);
        }
    }

    /** Told when the video is ready and starts playing. */
    protected void onPlayPrepared(String url) {
    }

    /** Told when the video played to its end. */
    protected void onPlayCompleted(String url) {
    }

    /** Told when the video can't be played, with the reason shown. */
    protected void onPlayFailed(String url, String reason) {
    }

    /** Touches on the video itself (the buttons take their own): a sideways swipe seeks. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The seek happens only when the finger lifts, and moves by the swipe's share of the view
        // width. For example, on a 1080 px wide view showing a 60 s video, a 270 px swipe to the
        // right moves 15 s ahead, clamped between 0 and the duration. Swipes shorter than 24 dp
        // fall through to the normal touch handling. Vertical swipes do nothing here, unlike
        // GSYVideoPlayer's touch widget, which also changes volume and brightness.
        if (touchWidget && prepared && mediaPlayer != null && getWidth() > 0) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > dp(24)) {
                    int duration = mediaPlayer.getDuration();
                    int to = mediaPlayer.getCurrentPosition() + (int) (dx / getWidth() * duration);
                    mediaPlayer.seekTo(Math.max(0, Math.min(duration, to)));
                    return true;
                }
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void clickStart() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                showPlaying(false);
            } else {
                mediaPlayer.start();
                showPlaying(true);
            }
        } else {
            startPlayLogic();
        }
    }

    private void showPlaying(boolean playing) {
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setContentDescription(playing ? "暂停" : "播放");
    }

    private void failed(String reason) {
        release();
        statusTextView.setText(reason);
        onPlayFailed(url, reason);
    }

    private void release() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.release();
            } catch (Exception e) {
                // Already released.
            }
        }
        prepared = false;
        if (current == this) {
            current = null;
        }
        startButton.setVisibility(VISIBLE);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("播放");
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
