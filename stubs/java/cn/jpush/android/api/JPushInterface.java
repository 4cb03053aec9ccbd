/* Stand-in for the JPush SDK (JPushInterface): push can't be had here. It keeps what the app told it
 * (debug mode, the context it was started with, the alias) so that it can be read back, and pushes
 * nothing. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static Context appContext;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Remembers the application context. No connection is made: the push service is not available
     * in this build, so no message will ever arrive.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (debugMode) {
            Log.d(TAG, "init: push service not available in this build, nothing will be delivered");
        }
    }

    /**
     * Keeps the alias this device is known by; an empty alias clears it. sequence is only logged.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = (alias == null || alias.length() == 0) ? null : alias;
        if (debugMode) {
            Log.d(TAG, "setAlias #" + sequence + ": " + JPushInterface.alias);
        }
    }

    /** The alias last set, or null when none is set. */
    public static String getAlias() {
        return alias;
    }

    /** True once init(Context) has run. */
    public static boolean isInited() {
        return appContext != null;
    }
}
