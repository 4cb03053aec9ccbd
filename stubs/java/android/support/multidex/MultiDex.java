/* Stand-in for the Android support multidex library. Nothing to install here: on API 21+ (ART)
 * the runtime loads every dex file of the app itself, and on the JVM (Robolectric) all classes
 * are on the classpath. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /** Nothing to do: multidex loading is native on API 21+ and on the JVM. */
    public static void install(Context context) {
    }
}
