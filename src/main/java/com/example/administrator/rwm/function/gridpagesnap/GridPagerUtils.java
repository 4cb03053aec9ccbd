/*
 * Copies the items, pads them with null cells to whole pages, and returns the two-row transform's
 * row-order rearrangement of that padded list.
 */
package com.example.administrator.rwm.function.gridpagesnap;

import com.example.administrator.rwm.function.gridpagesnap.transform.TwoRowDataTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格的数据处理
 */
public class GridPagerUtils {

    /**
     * 用空格子(null)把数据补满整页, 再按网格的排列顺序重排.
     * 如每页8格时10个数据变成16个格子, 空格子显示为空白且不能点击.
     */
    public static <T> List<T> transformAndFillEmptyData(TwoRowDataTransform transform, List<T> data) {
        List<T> filled = new ArrayList<>();
        if (data != null) {
            filled.addAll(data);
        }
        int pageSize = transform.getPageSize();
        // Null or empty data stays at zero cells, because 0 % pageSize is 0, so no blank page is
        // added.
        while (filled.size() % pageSize != 0) {
            filled.add(null);
        }
        return transform.transform(filled);
    }
}
