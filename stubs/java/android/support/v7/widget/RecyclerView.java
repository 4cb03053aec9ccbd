/* Small working replacement for the support library's v7 RecyclerView: a thin subclass of the
 * platform's hidden copy (com.android.internal.widget.RecyclerView), which does all the work. Its
 * nested types (ViewHolder, State, LayoutManager, ...) are inherited as they are; only Adapter and
 * OnScrollListener are redeclared, so that the app's overrides taking this RecyclerView type are
 * called by the platform one. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The platform adapter, whose attach callback is handed on with this RecyclerView type. */
    public static abstract class Adapter<VH extends com.android.internal.widget.RecyclerView.ViewHolder>
            extends com.android.internal.widget.RecyclerView.Adapter<VH> {

        @Override
        public final void onAttachedToRecyclerView(com.android.internal.widget.RecyclerView recyclerView) {
            onAttachedToRecyclerView((RecyclerView) recyclerView);
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }
    }

    /** The platform scroll listener, whose callback is handed on with this RecyclerView type. */
    public static abstract class OnScrollListener
            extends com.android.internal.widget.RecyclerView.OnScrollListener {

        @Override
        public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
