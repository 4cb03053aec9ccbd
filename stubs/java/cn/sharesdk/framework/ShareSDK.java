/* Stand-in for the ShareSDK (Mob) entry point: the sign-in/share service can't be had here. It only
 * remembers whether the app started or stopped it. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void stopSDK(Context context) {
        appContext = null;
    }

    /** True between initSDK and stopSDK. */
    public static boolean isInited() {
        return appContext != null;
    }
}
