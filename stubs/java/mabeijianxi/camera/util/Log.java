/* Small replacement for the small-video-record library's Log helper: hands on to android.util.Log. */
package mabeijianxi.camera.util;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
