/* Small replacement for the update agent's UpdateUtil: the installed app's version code. */
package ezy.boost.update;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {

    /** The versionCode this app was installed with, 0 if the package manager doesn't know it. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
