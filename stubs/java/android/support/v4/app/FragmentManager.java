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
}
