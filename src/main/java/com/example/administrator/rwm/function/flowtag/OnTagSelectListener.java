/*
 * Receives the selected positions each time FlowTagLayout's tag selection changes.
 */
package com.example.administrator.rwm.function.flowtag;

import java.util.List;

/**
 * 标签选中变化的回调, selectedList是当前所有选中标签的位置(从小到大)
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
