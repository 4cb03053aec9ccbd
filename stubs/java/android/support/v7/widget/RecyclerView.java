/* Small working replacement for the support library's v7 RecyclerView: a thin subclass of the
 * platform's hidden copy (com.android.internal.widget.RecyclerView), which does all the work. Its
 * nested types (ViewHolder, State, LayoutManager, ...) are inherited as they are; only Adapter,
 * OnScrollListener and ItemDecoration are redeclared, so that the app's overrides taking this
 * RecyclerView type are called by the platform one. */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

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

        @Override
        public final void onScrollStateChanged(com.android.internal.widget.RecyclerView recyclerView, int newState) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    }

    /** The platform item decoration, whose offset and draw callbacks are handed on with this RecyclerView type. */
    public static abstract class ItemDecoration
            extends com.android.internal.widget.RecyclerView.ItemDecoration {

        @Override
        public final void getItemOffsets(Rect outRect, View view,
                                         com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        @Override
        public final void onDraw(Canvas c, com.android.internal.widget.RecyclerView parent, State state) {
            onDraw(c, (RecyclerView) parent, state);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }
}
