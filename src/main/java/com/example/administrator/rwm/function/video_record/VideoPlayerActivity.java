/*
 * Plays a recorded local video in a loop and can hand it on to another screen. initViews reads the
 * extras and sets the buttons. initData starts loading once the file is checked. useVideo picks
 * the target activity from the static from code and reads the duration and a frame with
 * MediaMetadataRetriever. It saves that frame when no usable screenshot came in, then starts the
 * target and finishes. Playback pauses in onPause and stops in onDestroy.
 */
package com.example.administrator.rwm.function.video_record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 小视频播放: plays a recorded video (extra "video_uri", a local file) with the platform VideoView.
 * Opened by the small-video recorder when a recording is done (extras "video_uri" and
 * "video_screenshot"), it offers "使用视频": the video goes back, through onNewIntent, to the screen
 * that opened the recorder, chosen by {@link #from} (1 PublishTaskActivity, 3 VideoAudioActivity,
 * 5 EditServiceActivity, 6 EditTaskActivity), with "video_uri", "video_screenshot" (a frame is
 * taken when the recorder gave none) and "time" (seconds). With "btn_hide" it only plays.
 */
public class VideoPlayerActivity extends BaseActivity {
    /** Which screen opened the recorder; set by that screen before it opens it. */
    public static int from;

    private VideoView videoView;
    private TextView statusView;
    private String videoUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initViews() {
        // May be null; initData and useVideo both check it before use.
        videoUri = getIntent().getStringExtra("video_uri");
        boolean btnHide = getIntent().getBooleanExtra("btn_hide", false);
        videoView = (VideoView) findViewById(R.id.video_view);
        statusView = (TextView) findViewById(R.id.video_status);
        ((Button) findViewById(R.id.back)).setText(btnHide ? "返回" : "取消");
        findViewById(R.id.video_use).setVisibility(btnHide ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.video_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                useVideo();
            }
        });
    }

    @Override
    protected void initData() {
        // A missing path, or one that is not a regular file, shows a message and sets neither
        // listener nor path, so nothing plays.
        if (TextUtils.isEmpty(videoUri) || !new File(videoUri).isFile()) {
            statusView.setText("视频文件不存在");
            return;
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                statusView.setText("");
                // Looping is set on the prepared player, so the clip repeats until the screen
                // pauses or closes.
                mp.setLooping(true);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                statusView.setText("视频无法播放 (" + what + "," + extra + ")");
                // Returning true marks the error handled, so VideoView shows no dialog of its own
                // and the status text is the only message.
                return true;
            }
        });
        statusView.setText("正在加载...");
        videoView.setVideoPath(videoUri);
    }

    /** Hands the recording back to the screen that opened the recorder. */
    private void useVideo() {
        // Checked again, since the file may have gone after loading.
        if (TextUtils.isEmpty(videoUri) || !new File(videoUri).isFile()) {
            showToastShort("视频文件不存在");
            return;
        }
        String target;
        // Any other code, including 0 before a screen has set it, shows a toast and keeps the
        // player open.
        switch (from) {
            case 1:
                target = "com.example.administrator.rwm.module.task.PublishTaskActivity";
                break;
            case 3:
                target = "com.example.administrator.rwm.module.personal.VideoAudioActivity";
                break;
            case 5:
                target = "com.example.administrator.rwm.module.publish.EditServiceActivity";
                break;
            case 6:
                target = "com.example.administrator.rwm.module.task.EditTaskActivity";
                break;
            default:
                showToastShort("不知道视频要交给哪个页面");
                return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Stays "0" when the duration is missing or reading fails.
        String time = "0";
        Bitmap frame = null;
        try {
            retriever.setDataSource(videoUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // Duration is in milliseconds, rounded to whole seconds: 4,600 ms gives 5 and
                // 4,400 ms gives 4.
                time = String.valueOf(Math.round(Long.parseLong(duration) / 1000.0));
            }
            // May be null, or stay null after an exception; the screenshot then ends up "".
            frame = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally, so the retriever is freed even when reading fails.
            try {
                retriever.release();
            } catch (Exception e) {
                // Already released.
            }
        }
        String screenshot = getIntent().getStringExtra("video_screenshot");
        if (TextUtils.isEmpty(screenshot) || !new File(screenshot).isFile()) {
            // The recorder's screenshot wins when its file exists; otherwise the extracted frame
            // is saved.
            screenshot = saveFrame(frame);
        }
        Intent intent = new Intent();
        intent.setClassName(this, target);
        // Clear-top with single-top reuses an existing instance of the target below this screen
        // and delivers these extras to its onNewIntent, closing the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("video_uri", videoUri);
        intent.putExtra("video_screenshot", screenshot);
        intent.putExtra("time", time);
        startActivity(intent);
        finish();
    }

    /** The frame as a JPEG next to the video; "" when there is none. */
    private String saveFrame(Bitmap frame) {
        if (frame == null) {
            return "";
        }
        // Example: /x/v.mp4 gives /x/v.mp4.jpg; a file already there is overwritten.
        File file = new File(videoUri + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            } finally {
                // Closed in finally even if compress throws; a failure to close falls to the outer
                // catch and returns "".
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases playback before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
