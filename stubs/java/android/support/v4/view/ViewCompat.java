/* Small working replacement for the support library's v4 ViewCompat: forwards to the View
 * methods the platforms here all have. */
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setTransitionName(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }
}
