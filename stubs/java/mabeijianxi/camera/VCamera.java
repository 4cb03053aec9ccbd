/* Stand-in for the small-video-record library's VCamera set-up: keeps the cache directory (made on
 * initialize) and the debug flag. The FFmpeg recorder itself can't be had here (see
 * MediaRecorderActivity). */
package mabeijianxi.camera;

import android.content.Context;

import java.io.File;

public class VCamera {
    private static String videoCachePath;
    private static boolean debugMode;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    /** Whether the recorder would log what it does. */
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Makes the cache directory. */
    public static void initialize(Context context) {
        if (videoCachePath != null) {
            File dir = new File(videoCachePath);
            if (!dir.isDirectory() && !dir.mkdirs() && debugMode) {
                android.util.Log.w("VCamera", "cannot make the video cache directory " + videoCachePath);
            }
        }
    }
}
