/* Small working replacement for the support library's v4 PagerAdapter: the platform's hidden
 * copy (com.android.internal.widget.PagerAdapter) as it is, which this package's ViewPager shows. */
package android.support.v4.view;

public abstract class PagerAdapter extends com.android.internal.widget.PagerAdapter {
}
