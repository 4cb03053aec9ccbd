/*
 * Lets the user record a voice clip by holding a button, play it back, and return it to the caller
 * as MP3. One TextView, record_controller, acts both as the button and as the state: its label
 * decides on each press whether to start recording, play the last clip or stop playback. Recording
 * runs through Vienna.INSTANCE. Its listener stores the finished file path and the elapsed ticks.
 * The next button converts that file with AndroidAudioConverter and finishes with result code
 * 2001, carrying the MP3 path and the length in seconds.
 */
package com.example.administrator.rwm.function.audio;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import cafe.adriel.androidaudioconverter.AndroidAudioConverter;
import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.Global;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.function.audio.record.OnRecordListener;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;

public class AudioRecordActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.head_title)
    TextView head_title;
    @InjectView(R.id.record_time)
    TextView record_time;
    @InjectView(R.id.title_next)
    ImageView title_next;
    @InjectView(R.id.record_controller)
    TextView record_controller;
    @InjectView(R.id.time_long)
    TextView time_long;
    @InjectView(R.id.record_progress)
    ProgressBar record_progress;
    /**
     * Path of the last finished recording, set in onRelease. While it is empty, a press in play
     * mode does nothing.
     */
    String absPath;
    String convertedFilePath;
    private MediaPlayer mPlayer;
    /**
     * Elapsed recording time in tenths of a second, as reported by onTimeChange; toMp3 divides it
     * by ten to return whole seconds.
     */
    int time;
    /**
     * Recording limit in seconds, taken from Global.RecordVoiceTimeLength. It is passed to the
     * recorder and multiplied by ten when compared with time ticks.
     */
    private int max;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_recorder;
    }

    @Override
    protected void initViews() {
        max = Global.RecordVoiceTimeLength;
        // Shows the limit in the hint, e.g. max 30 renders 最多可录制30秒.
        time_long.setText(String.format("最多可录制%s秒", max));
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();
        // A touch listener is used instead of a click listener because recording lasts from press
        // to release.
        findViewById(R.id.record_controller).setOnTouchListener(mOnVideoControllerTouchListener);
        findViewById(R.id.title_next).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        head_title.setText("录制音频");
        record_controller.setText("按住录音");
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initData() {
        // Loads the converter before toMp3 needs it. Both callbacks are empty, so a load failure
        // is not reported here.
        AndroidAudioConverter.load(this, new ILoadCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Exception error) {
                // FFmpeg is not supported by device
            }
        });
        Vienna.INSTANCE.setTime();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        Vienna.INSTANCE.destroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // title_next is made visible in onRelease, which also sets absPath. Playback is
            // stopped before the conversion starts.
            case R.id.title_next:
                stopPlay();
                toMp3(absPath);
                break;
        }

    }
    /**
     * Acts on the label text. On press, 点击播放 (tap to play) plays absPath and 点击停止 (tap to stop)
     * stops playback. Any other label, such as the initial 按住录音 (hold to record), starts recording
     * unless one is already running.
     */
    private View.OnTouchListener mOnVideoControllerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (record_controller.getText().toString().equals("点击播放")) {
                        if (!TextUtils.isEmpty(absPath)) startPlay(absPath);
                    } else {
                        if (record_controller.getText().toString().equals("点击停止")) {
                            stopPlay();
                        } else {
                            if (!(Vienna.INSTANCE.isRecording())) startRecord();
                        }
                    }
                    break;
                // Release always restores the button scale and ends a running recording, so a
                // hold-to-record gesture records only while the finger is down.
                case MotionEvent.ACTION_UP:
                    record_controller.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500).start();
                    if ((Vienna.INSTANCE.isRecording())) stopRecord();
                    break;
            }
            // Returning true consumes ACTION_DOWN, which this view needs in order to receive the
            // later ACTION_UP.
            return true;
        }
    };

    public void startRecord() {

        // Shrinks the button to 80% as pressed feedback; ACTION_UP scales it back to 100%.
        record_controller.animate().scaleX(0.8f).scaleY(0.8f).setDuration(500).start();
        Vienna.INSTANCE.setSectionTime(max);
        Vienna.INSTANCE.setMaxVol(10);
        Vienna.INSTANCE.startRecord(this);

        // The listener is registered after startRecord. When the recorder hands over the file, the
        // listener switches the label to play mode, reveals the next button and keeps the path.
        Vienna.INSTANCE.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onRelease(File file) {
                record_controller.setText("点击播放");
                title_next.setVisibility(View.VISIBLE);
                absPath = file.getAbsolutePath();
            }

            @Override
            public void onAmplitudeChange(int amplitude) {}

            @Override
            public void onTimeChange(int second) {
                // second counts tenths of a second. With max 30, ticks up to 300 are shown: second
                // 253 sets time to 253 and displays 时长 25.3 s. Later ticks are ignored.
                if (second <  max*10+1) {
                    time = second;
                    Double db = (double) second / 10;
                    record_time.setText("时长 " + db + " s");
                    KLog.e("gaom ","time = "+ db);
                    if (db >= max *10-1) {
                        record_time.setText("时长 30 s");
                    }
                }
            }
        });

    }

    public void stopRecord() {
        Vienna.INSTANCE.stopRecord();
    }

    /**
     * Resets the label to play mode even when no player exists. Exceptions from stop or release
     * are printed and not rethrown.
     */
    private void stopPlay() {
        record_controller.setText("点击播放");
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }
    /**
     * The label switches to stop mode before playback actually begins, so a press during
     * preparation calls stopPlay.
     */
    protected void startPlay(String audio) {
        record_controller.setText("点击停止");
        if (!TextUtils.isEmpty(audio)) {
            try{
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(audio);
                mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Preparation finishes asynchronously, and start() is called from onPrepared.
                mPlayer.prepareAsync();
                mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mPlayer.start();

                    }
                });

                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        stopPlay();
                    }
                });
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        stopPlay();
                        // Returning false makes MediaPlayer also call the completion listener. Its
                        // stopPlay then finds mPlayer null and only resets the label.
                        return false;
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
                stopPlay();
            }

        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            stopPlay();
        }

    }

    /**
     * Shows a progress dialog while converting. On success the caller receives the extras url and
     * time: e.g. time 253 becomes 25.3 and rounds to 25.
     */
    private void toMp3(String filePath) {
        showProgressDialog1();
        File wavFile = new File(filePath);
        IConvertCallback callback = new IConvertCallback() {
            @Override
            public void onSuccess(File convertedFile) {
                dismissDialog();
                convertedFilePath = convertedFile.getAbsolutePath();
                Intent intent = new Intent();
                intent.putExtra("url", convertedFilePath);
                intent.putExtra("time", Math.round(Double.parseDouble(time + "") / 10)+"");
                // Result code 2001 carries the MP3 path back to the caller. On failure the
                // activity stays open and shows the error message instead.
                setResult(2001, intent);
                finish();

            }

            @Override
            public void onFailure(Exception error) {
                dismissDialog();
                showToast(error.getMessage());
            }
        };
        AndroidAudioConverter.with(this).setFile(wavFile).setFormat(AudioFormat.MP3).setCallback(callback).convert();
    }

}
