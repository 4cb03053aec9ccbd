package com.example.administrator.rwm.function.player;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.administrator.rwm.net.HttpService;

import java.io.File;

/**
 * 音频播放: plays the audio of extra "url" (a server path, a web address or a local file) with the
 * platform MediaPlayer as soon as it opens: play/pause button, position bar and time, and what
 * went wrong when it can't be played. Extra "title" is shown above when given.
 */
public class Mp3Activity extends Activity {
    private final Handler handler = new Handler();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private TextView statusView;
    private TextView timeView;
    private SeekBar seekBar;
    private Button playButton;
    private String url;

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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        String title = getIntent().getStringExtra("title");
        titleView.setText(TextUtils.isEmpty(title) ? "音频播放" : title);
        root.addView(titleView);

        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setPadding(0, pad, 0, pad);
        root.addView(statusView);

        seekBar = new SeekBar(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean fromUser) {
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
        root.addView(seekBar);

        timeView = new TextView(this);
        timeView.setGravity(Gravity.CENTER);
        root.addView(timeView);

        playButton = new Button(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        root.addView(playButton);
        setContentView(root);

        url = fullUrl(getIntent().getStringExtra("url"));
        startPlay();
    }

    /** A server path gets the server address; web addresses and existing local files stay. */
    private static String fullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.replaceAll("\\\\", "");
        if (url.startsWith("http://") || url.startsWith("https://") || new File(url).isFile()) {
            return url;
        }
        return HttpService.IP_s + (url.startsWith("/") ? "" : "/") + url;
    }

    private void startPlay() {
        release();
        if (url == null) {
            showStopped("没有音频地址");
            return;
        }
        statusView.setText("正在加载...");
        playButton.setText("停止");
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                if (player != mediaPlayer) {
                    return;
                }
                prepared = true;
                seekBar.setMax(Math.max(0, player.getDuration()));
                player.start();
                statusView.setText("正在播放");
                playButton.setText("暂停");
                handler.post(progress);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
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
        int s = Math.max(0, ms) / 1000;
        return String.format("%02d:%02d", s / 60, s % 60);
    }

    private void release() {
        handler.removeCallbacks(progress);
        prepared = false;
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            statusView.setText("已暂停");
            playButton.setText("播放");
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
