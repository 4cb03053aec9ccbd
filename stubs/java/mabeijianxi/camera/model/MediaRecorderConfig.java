/* Stand-in for the small-video-record library's recording settings: size, length limits, frame
 * rate, thumbnail time and encoder settings, made with the library's Buidler (sic). */
package mabeijianxi.camera.model;

import java.io.Serializable;

public class MediaRecorderConfig implements Serializable {
    private int smallVideoWidth;
    private int smallVideoHeight;
    private int recordTimeMax;
    private int recordTimeMin;
    private int maxFrameRate;
    private int captureThumbnailsTime;
    private AutoVBRMode compressMode;
    private AutoVBRMode bitrateMode;

    private MediaRecorderConfig() {
    }

    /** The settings in words, e.g. "480×480，3–10秒，最多20帧/秒". */
    @Override
    public String toString() {
        return smallVideoWidth + "×" + smallVideoHeight + "，" + recordTimeMin / 1000 + "–" + recordTimeMax / 1000
                + "秒，最多" + maxFrameRate + "帧/秒";
    }

    public static class Buidler {
        private final MediaRecorderConfig config = new MediaRecorderConfig();

        public Buidler doH264Compress(AutoVBRMode mode) {
            config.compressMode = mode;
            return this;
        }

        public Buidler setMediaBitrateConfig(AutoVBRMode mode) {
            config.bitrateMode = mode;
            return this;
        }

        public Buidler smallVideoWidth(int width) {
            config.smallVideoWidth = width;
            return this;
        }

        public Buidler smallVideoHeight(int height) {
            config.smallVideoHeight = height;
            return this;
        }

        /** Longest recording, in ms. */
        public Buidler recordTimeMax(int ms) {
            config.recordTimeMax = ms;
            return this;
        }

        /** Shortest recording, in ms. */
        public Buidler recordTimeMin(int ms) {
            config.recordTimeMin = ms;
            return this;
        }

        public Buidler maxFrameRate(int fps) {
            config.maxFrameRate = fps;
            return this;
        }

        /** Second of the video the thumbnail is taken at. */
        public Buidler captureThumbnailsTime(int second) {
            config.captureThumbnailsTime = second;
            return this;
        }

        public MediaRecorderConfig build() {
            return config;
        }
    }
}
