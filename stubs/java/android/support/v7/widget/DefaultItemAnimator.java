/* Small working replacement for the support library's v7 DefaultItemAnimator: the platform's
 * hidden copy as it is. */
package android.support.v7.widget;

public class DefaultItemAnimator extends com.android.internal.widget.DefaultItemAnimator {
}
