/* Stand-in for the Android support multidex library: an Application that installs multidex
 * when its base context is attached (a no-op here, see MultiDex). */
package android.support.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
