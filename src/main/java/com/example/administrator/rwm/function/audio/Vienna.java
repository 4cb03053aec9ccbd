package com.example.administrator.rwm.function.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.function.audio.record.OnRecordListener;

import java.io.File;

/**
 * 录音器 (one shared recorder). Records the microphone with the platform MediaRecorder (AAC in an
 * .m4a file under the app's files dir, audio/), reports the time every 0.1 s and the loudness to
 * the listener on the main thread, stops by itself at the section time, and hands the file to
 * onRelease when it stops. A microphone that can't be opened (no permission, no device) is said in
 * a toast and nothing is recorded.
 */
public enum Vienna {
    INSTANCE;

    private static final int TICK_MS = 100;

    private MediaRecorder recorder;
    private File file;
    private boolean recording;
    /** Longest recording in seconds. */
    private int sectionTime = 60;
    /** Loudness reports are scaled to 0..maxVol. */
    private int maxVol = 10;
    private long startTime;
    private OnRecordListener listener;
    private Handler handler;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            int tenths = (int) ((SystemClock.uptimeMillis() - startTime) / TICK_MS);
            OnRecordListener l = listener;
            if (l != null) {
                l.onAmplitudeChange(amplitude());
                l.onTimeChange(tenths);
            }
            if (!recording) {
                return;
            }
            if (tenths >= sectionTime * 10) {
                stopRecord();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    /** Resets the clock for a new recording: the next one starts at 0. */
    public void setTime() {
        startTime = SystemClock.uptimeMillis();
        file = null;
    }

    public void setSectionTime(int seconds) {
        if (seconds > 0) {
            sectionTime = seconds;
        }
    }

    public void setMaxVol(int maxVol) {
        if (maxVol > 0) {
            this.maxVol = maxVol;
        }
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording into a new file. */
    public void startRecord(Context context) {
        if (recording) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        File dir = context.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "audio");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(96000);
            r.setMaxDuration(sectionTime * 1000 + 500);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (Exception e) {
            KLog.e("Vienna", "record failed: " + e);
            r.release();
            file = null;
            Toast.makeText(context.getApplicationContext(), "无法录音: 麦克风不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder = r;
        recording = true;
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    /** Stops recording; the file goes to onRelease unless the recorder had nothing to save. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        handler.removeCallbacks(tick);
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio was written: the file is not valid.
            saved = false;
        }
        recorder.release();
        recorder = null;
        if (!saved) {
            if (file != null) {
                file.delete();
            }
            return;
        }
        KLog.e("Vienna", "recorded " + file.getAbsolutePath());
        if (listener != null) {
            listener.onRelease(file);
        }
    }

    /** Stops without reporting and forgets the listener; a recorded file is left where it is. */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        if (recorder != null) {
            try {
                if (recording) {
                    recorder.stop();
                }
            } catch (RuntimeException e) {
                // Nothing was written.
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
        listener = null;
    }

    private int amplitude() {
        try {
            return Math.min(maxVol, recorder.getMaxAmplitude() * maxVol / 32767);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
