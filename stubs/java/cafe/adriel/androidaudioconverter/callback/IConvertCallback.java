/* Stand-in for AndroidAudioConverter's convert callback: gets the converted file or the reason it
 * could not be made. */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
