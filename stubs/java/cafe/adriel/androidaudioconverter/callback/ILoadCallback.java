/* Stand-in for AndroidAudioConverter's load callback: told whether the converter's engine loaded. */
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {
    void onSuccess();

    void onFailure(Exception error);
}
