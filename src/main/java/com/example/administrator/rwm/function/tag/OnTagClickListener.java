/*
 * Callback for a tag click, given the layout, the tag view and its position.
 */
package com.example.administrator.rwm.function.tag;

import android.view.View;

/**
 * 点击标签的回调
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
