/* Small working replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that
 * says which of a BaseMultiItemQuickAdapter's row layouts shows it. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
