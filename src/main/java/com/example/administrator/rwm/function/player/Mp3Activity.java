/*
 * Plays one audio source with a MediaPlayer that prepares asynchronously and starts as soon as it
 * is prepared, unless the screen is paused. The url extra is made absolute, and startPlay then
 * creates the player. The prepared, completion and error callbacks, the play button and the seek
 * bar all work on the same fields. release tears the player down and stops the progress updates. A
 * Runnable on the main Handler refreshes the bar and time every half second while playing, and
 * every callback ignores a player that is no longer the current one.
 */
package com.example.administrator.rwm.function.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.net.HttpService;

import java.io.File;

/**
 * 音频播放: plays the audio of extra "url" (a server path, a web address or a local file) with the
 * platform MediaPlayer as soon as it opens: play/pause button, position bar and time, and what
 * went wrong when it can't be played. Extra "title" is shown above when given.
 */
public class Mp3Activity extends BaseActivity {
    /**
     * Main-thread handler that runs the progress loop. release removes any posts still pending on
     * it.
     */
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and release. Position, duration and seeking are used only while
     * it is set, because they are not valid before the player is prepared.
     */
    private boolean prepared;
    /**
     * True while the screen is in the background, so a player that finishes preparing then stays
     * paused instead of starting to play.
     */
    private boolean paused;
    private TextView statusView;
    private TextView timeView;
    private SeekBar seekBar;
    private Button playButton;
    private String url;

    /**
     * Reschedules itself every 500 ms only while playing. A pause or the end of playback lets the
     * loop stop on its own, and resuming posts it again.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared) {
                showTime(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                if (mediaPlayer.isPlaying()) {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mp3;
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        setTitle(TextUtils.isEmpty(title) ? "音频播放" : title);
        statusView = (TextView) findViewById(R.id.mp3_status);
        seekBar = (SeekBar) findViewById(R.id.mp3_seek);
        timeView = (TextView) findViewById(R.id.mp3_time);
        playButton = (Button) findViewById(R.id.mp3_play);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
                // Only the user's drags seek. setProgress in showTime also fires this listener,
                // with fromUser false, and must not seek.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(value);
                    showTime(value, mediaPlayer.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    @Override
    protected void initData() {
        url = fullUrl(getIntent().getStringExtra("url"));
        startPlay();
    }

    /** A server path gets the server address; web addresses and existing local files stay. */
    private static String fullUrl(String url) {
        // Null or empty input gives null, which startPlay reports as having no audio address.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Removes every backslash. The Java literal "\\\\" is the regex for one literal backslash.
        url = url.replaceAll("\\\\", "");
        // A path that exists as a file on the device is played directly. Anything else that is not
        // a web address is treated as a server path.
        if (url.startsWith("http://") || url.startsWith("https://") || new File(url).isFile()) {
            return url;
        }
        // Joins the two parts with exactly one slash. For example, "a/b.mp3" becomes IP_s +
        // "/a/b.mp3", and "/a/b.mp3" gets no second slash.
        return HttpService.IP_s + (url.startsWith("/") ? "" : "/") + url;
    }

    private void startPlay() {
        // Any earlier player is released first, so only one player exists at a time.
        release();
        if (url == null) {
            showStopped("没有音频地址");
            return;
        }
        statusView.setText("正在加载...");
        // While loading, the button reads stop, and pressing it then makes togglePlay release the
        // unprepared player.
        playButton.setText("停止");
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A callback from a player that has been released and replaced no longer matches
                // the field, so it is ignored.
                if (player != mediaPlayer) {
                    return;
                }
                prepared = true;
                // The bar's range is the duration in milliseconds. getDuration returns -1 when the
                // length is unknown, so the value is clamped to 0.
                seekBar.setMax(Math.max(0, player.getDuration()));
                // If the screen went to the background while loading, the player stays prepared
                // but not playing, and waits for a tap.
                if (paused) {
                    showTime(player.getCurrentPosition(), player.getDuration());
                    statusView.setText("已暂停");
                    playButton.setText("播放");
                    return;
                }
                player.start();
                statusView.setText("正在播放");
                playButton.setText("暂停");
                handler.post(progress);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Releasing on completion means the next press of play goes through startPlay and
                // loads the source again from the start.
                if (player == mediaPlayer && prepared) {
                    release();
                    showStopped("播放完毕");
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                if (player == mediaPlayer) {
                    release();
                    showStopped("无法播放该音频 (" + what + "," + extra + ")");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion.
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            showStopped("无法播放该音频: " + e.getMessage());
        }
    }

    private void togglePlay() {
        // Button behaviour by state: with no player it starts loading, while loading it stops,
        // while playing it pauses, and while paused it resumes and restarts the progress loop.
        if (mediaPlayer == null) {
            startPlay();
        } else if (!prepared) {
            release();
            showStopped("已停止");
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            statusView.setText("已暂停");
            playButton.setText("播放");
        } else {
            mediaPlayer.start();
            statusView.setText("正在播放");
            playButton.setText("暂停");
            handler.post(progress);
        }
    }

    private void showStopped(String status) {
        statusView.setText(status);
        playButton.setText("播放");
    }

    private void showTime(int position, int duration) {
        seekBar.setProgress(position);
        timeView.setText(format(position) + " / " + format(duration));
    }

    private static String format(int ms) {
        // Converts to whole seconds shown as mm:ss, with negative values shown as 00:00. For
        // example, 125400 ms is 125 s, shown as 02:05. Minutes are not capped, so 3700 s shows as
        // 61:40.
        int s = Math.max(0, ms) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private void release() {
        // The progress posts are removed and prepared is cleared before the player is freed, so a
        // queued progress tick cannot query a released player.
        handler.removeCallbacks(progress);
        prepared = false;
        MediaPlayer mp = mediaPlayer;
        // The field is set to null before release, so callbacks that compare against it treat this
        // player as stale.
        mediaPlayer = null;
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the flag is cleared here. Playback paused in onPause is not restarted and waits for
        // the play button.
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Pauses audio that is playing when the screen leaves view. A player still loading is held
        // back by the paused flag in onPrepared.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            statusView.setText("已暂停");
            playButton.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player and stops the progress loop when the screen is destroyed.
        release();
        super.onDestroy();
    }
}
