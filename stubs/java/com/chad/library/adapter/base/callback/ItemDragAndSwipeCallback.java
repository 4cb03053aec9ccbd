/* Replacement for BaseRecyclerViewAdapterHelper's ItemDragAndSwipeCallback, reduced to its type:
 * the app only declares a field of it and never makes one (dragging and swiping rows is unused). */
package com.chad.library.adapter.base.callback;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Unlike the library's class, this one is abstract, so none can be made.
 */
public abstract class ItemDragAndSwipeCallback extends ItemTouchHelper.Callback {
}
