/* Small working replacement for the support library's v4 FragmentManager: wraps a framework
 * FragmentManager (an activity's, or a host fragment's child manager); see Fragment. */
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    /** The v4 fragment added under this tag, also after the framework has re-created it. */
    public Fragment findFragmentByTag(String tag) {
        android.app.Fragment found = manager.findFragmentByTag(tag);
        return found instanceof Fragment.Host ? ((Fragment.Host) found).fragment : null;
    }
}
