/* Stand-in for the JPush SDK (JPushInterface): push can't be had here. It logs what the app tells it
 * (in debug mode) and pushes nothing. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * No connection is made: the push service is not available in this build, so no message will
     * ever arrive.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: push service not available in this build, nothing will be delivered");
        }
    }

    /** The alias this device would be known by (an empty one clears it); only logged. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + ": " + alias);
        }
    }
}
