package com.example.administrator.rwm.function.audio.record;

import java.io.File;

/**
 * 录音回调 (Vienna)。All calls come on the main thread.
 */
public interface OnRecordListener {
    /** The recording ended and was written to audioFile. */
    void onRelease(File audioFile);

    /** The loudness since the last report, scaled to 0..maxVol (see Vienna.setMaxVol). */
    void onAmplitudeChange(int amplitude);

    /** Time recorded so far, in tenths of a second. */
    void onTimeChange(int tenthsOfSecond);
}
