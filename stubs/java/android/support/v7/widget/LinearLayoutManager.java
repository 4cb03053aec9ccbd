/* Small working replacement for the support library's v7 LinearLayoutManager, on the platform's
 * hidden layout managers. The app stores a GridLayoutManager in LinearLayoutManager fields, so
 * this class is the platform's hidden GridLayoutManager with one span (which lays out a plain
 * list, one row per item), and this package's GridLayoutManager extends it with more spans. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context, 1);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }

    LinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
