/* Small replacement for the small-video-record library's DeviceUtils: tells ZTE devices (their
 * external storage path differs) from the maker and model the platform reports. */
package mabeijianxi.camera.util;

import android.os.Build;

public class DeviceUtils {

    public static boolean isZte() {
        return contains(Build.MANUFACTURER, "zte") || contains(Build.MODEL, "zte");
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toLowerCase().contains(part);
    }
}
