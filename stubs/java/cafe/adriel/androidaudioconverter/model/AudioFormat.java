/* Stand-in for AndroidAudioConverter's target formats; only MP3 is asked for. */
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3;

    /** The file extension of the format, e.g. "mp3". */
    public String getFormat() {
        return name().toLowerCase();
    }
}
