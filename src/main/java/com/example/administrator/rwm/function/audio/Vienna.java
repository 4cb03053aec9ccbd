package com.example.administrator.rwm.function.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.function.audio.record.OnRecordListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音器 (one shared recorder). Records the microphone with the platform AudioRecord (16-bit PCM,
 * mono, 16 kHz) on a background thread into a .wav file under the app's files dir, audio/ (the
 * callers convert it to MP3 from there); the RIFF header gets its sizes when recording stops.
 * Reports the time every 0.1 s and the loudness to the listener on the main thread, stops by itself
 * at the section time, and hands the file to onRelease when it stops. A microphone that can't be
 * opened (no permission, no device) is said in a toast and nothing is recorded.
 */
public enum Vienna {
    /**
     * Fields other than the volatile ones have no lock. tick calls stopRecord on the main thread,
     * so callers use that thread too.
     */
    INSTANCE;

    /**
     * One tick is 0.1 s, so times reach the listener in tenths of a second.
     */
    private static final int TICK_MS = 100;
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER = 44;

    private AudioRecord recorder;
    private Thread writer;
    private File file;
    private volatile boolean recording;
    /** Bytes of sound the writer put in the file, or -1 when writing it failed. */
    private volatile long written;
    /** The loudest sample since the last loudness report. */
    private volatile int peak;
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
            // For example, 2350 ms since the start gives 23.
            int tenths = (int) ((SystemClock.uptimeMillis() - startTime) / TICK_MS);
            OnRecordListener l = listener;
            if (l != null) {
                l.onAmplitudeChange(amplitude());
                l.onTimeChange(tenths);
            }
            // A listener callback may have stopped or destroyed the recording. Checking again
            // keeps the tick from reposting or from stopping twice.
            if (!recording) {
                return;
            }
            // With sectionTime 60, recording stops at 600 tenths, after 600 has been reported.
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
        // Zero or a negative number is ignored and the previous limit stays (60 by default).
        if (seconds > 0) {
            sectionTime = seconds;
        }
    }

    public void setMaxVol(int maxVol) {
        // Zero or a negative number is ignored; 0 would make every loudness report 0.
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
        // A second start while recording does nothing; the current file goes on.
        if (recording) {
            return;
        }
        if (handler == null) {
            // Bound to the main looper, so tick and the listener run on the main thread whichever
            // thread starts recording.
            handler = new Handler(Looper.getMainLooper());
        }
        // The external files dir is null when storage is not mounted; the internal files dir is
        // used then.
        File dir = context.getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "audio");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The time in the name gives each recording its own file.
        file = new File(dir, "record_" + System.currentTimeMillis() + ".wav");
        AudioRecord r = null;
        RandomAccessFile out = null;
        try {
            int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // getMinBufferSize returns a negative error code when the device cannot record this
            // format.
            if (min <= 0) {
                throw new IllegalStateException("no recording at " + SAMPLE_RATE + " Hz");
            }
            r = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(min, SAMPLE_RATE / 2));
            // Without permission the constructor does not throw; it gives an uninitialized
            // recorder instead.
            if (r.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("microphone not opened");
            }
            out = new RandomAccessFile(file, "rw");
            // Truncates a file that already exists with this name.
            out.setLength(0);
            // Placeholder header with sizes 0. The writer rewrites it when it ends, so a file left
            // by a crash keeps sizes of 0.
            out.write(wavHeader(0));
            r.startRecording();
            // startRecording can fail without throwing, for example while another app holds the
            // microphone.
            if (r.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("microphone busy");
            }
        } catch (Exception e) {
            KLog.e("Vienna", "record failed: " + e);
            // recording stays false, so a failed start leaves no state behind and the partial file
            // is deleted.
            if (r != null) {
                r.release();
            }
            close(out);
            file.delete();
            file = null;
            Toast.makeText(context.getApplicationContext(), "无法录音: 麦克风不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        recorder = r;
        // Must be true before writer.start(): the writer loop checks it first and would otherwise
        // end at once.
        recording = true;
        // Cleared so that numbers from the previous recording do not carry over.
        written = 0;
        peak = 0;
        final AudioRecord source = r;
        final RandomAccessFile target = out;
        writer = new Thread(new Runnable() {
            @Override
            public void run() {
                write(source, target);
            }
        }, "Vienna");
        writer.start();
        startTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    /** Stops recording; the file goes to onRelease unless nothing could be saved in it. */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        // Cleared first so the writer loop ends after its current read.
        recording = false;
        handler.removeCallbacks(tick);
        // No sound, or a failed write, deletes the file and skips onRelease.
        if (!finish()) {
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
        // handler is null when nothing was ever started.
        if (handler != null) {
            handler.removeCallbacks(tick);
        }
        recording = false;
        // The result is dropped, and the file is kept even when it is empty.
        finish();
        listener = null;
    }

    /** Stops the microphone and waits for the writer to close the file; true when it holds sound. */
    private boolean finish() {
        if (recorder == null) {
            return false;
        }
        try {
            // Stopping makes a read blocked in the writer return, so the writer can see that
            // recording is false.
            recorder.stop();
        } catch (IllegalStateException e) {
            // Already stopped.
        }
        boolean interrupted = false;
        // Keeps joining until the writer is dead. An interrupt is remembered and restored
        // afterwards, so it is neither lost nor cuts the wait short.
        while (writer.isAlive()) {
            try {
                writer.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        // Released only after the writer has ended, because the writer reads from it until then.
        recorder.release();
        recorder = null;
        writer = null;
        // 0 (stopped before any read) and -1 (write failed) both count as nothing saved.
        return written > 0;
    }

    /** Runs on the writer thread: microphone to file until recording stops, then the sizes go in the header. */
    private void write(AudioRecord source, RandomAccessFile out) {
        // 1600 samples, which is 0.1 s, or 3200 bytes per read.
        short[] samples = new short[SAMPLE_RATE / 10];
        byte[] bytes = new byte[samples.length * 2];
        long total = 0;
        try {
            while (recording) {
                int n = source.read(samples, 0, samples.length);
                // A negative count is an error code. The loop ends, and the header still gets the
                // sizes of what was written.
                if (n < 0) {
                    KLog.e("Vienna", "read failed: " + n);
                    break;
                }
                // Starts from the current peak so the maximum builds across reads until
                // amplitude() resets it.
                int loudest = peak;
                for (int i = 0; i < n; i++) {
                    short s = samples[i];
                    // WAV is little-endian, so the low byte comes first: -2 (0xFFFE) is written as
                    // FE FF.
                    bytes[2 * i] = (byte) s;
                    bytes[2 * i + 1] = (byte) (s >> 8);
                    // Cast to int before abs so that -32768 gives 32768 and does not overflow a
                    // short.
                    loudest = Math.max(loudest, Math.abs((int) s));
                }
                peak = loudest;
                out.write(bytes, 0, 2 * n);
                total += 2 * n;
            }
            // The header is rewritten at the start of the file with the real sizes.
            out.seek(0);
            out.write(wavHeader(total));
            // Set only after the header is written, so a value above 0 means a complete file.
            written = total;
        } catch (IOException e) {
            KLog.e("Vienna", "write failed: " + e);
            written = -1;
        } finally {
            close(out);
        }
    }

    /** The 44-byte RIFF/WAVE header of dataBytes of 16-bit mono PCM. */
    private static byte[] wavHeader(long dataBytes) {
        byte[] h = new byte[WAV_HEADER];
        put(h, 0, "RIFF");
        // RIFF size is the file length minus 8, which is 36 + data. One second (32000 bytes) gives
        // 32036.
        putInt(h, 4, (int) (36 + dataBytes));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        // fmt chunk of 16 bytes; format 1 is PCM, and the next field is 1 channel.
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, 1);
        putInt(h, 24, SAMPLE_RATE);
        // Byte rate 16000 × 2 = 32000, block align 2, and 16 bits a sample.
        putInt(h, 28, SAMPLE_RATE * 2);
        putShort(h, 32, 2);
        putShort(h, 34, 16);
        put(h, 36, "data");
        putInt(h, 40, (int) dataBytes);
        return h;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        // Low 16 bits first, to keep the header little-endian.
        putShort(b, at, v);
        putShort(b, at + 2, v >>> 16);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >>> 8);
    }

    private static void close(RandomAccessFile out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // Nothing more to save.
            }
        }
    }

    private int amplitude() {
        int loudest = peak;
        // Reset so that each report covers only the samples since the previous one.
        peak = 0;
        // For example, maxVol 10 and peak 16384 give 163840 / 32767 = 5. A peak of 32768 is capped
        // at maxVol. The product fits an int while maxVol ≤ 65535.
        return Math.min(maxVol, loudest * maxVol / 32767);
    }
}
