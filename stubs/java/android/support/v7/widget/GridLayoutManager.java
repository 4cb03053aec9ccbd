/* Small working replacement for the support library's v7 GridLayoutManager: the platform's hidden
 * GridLayoutManager (through this package's LinearLayoutManager, so that it fits the app's
 * LinearLayoutManager fields) with the given span count. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
