/* Small replacement for the support library's v7 OrientationHelper: the app only reads its
 * orientation constants, taken from the platform's hidden copy (whose constructor is private). */
package android.support.v7.widget;

public final class OrientationHelper {
    public static final int HORIZONTAL = com.android.internal.widget.OrientationHelper.HORIZONTAL;

    private OrientationHelper() {
    }
}
