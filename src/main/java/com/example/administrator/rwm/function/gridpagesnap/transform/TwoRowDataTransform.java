/*
 * Reorders a list page by page so that a two-row horizontal grid, which fills column by column,
 * shows each page row by row.
 */
package com.example.administrator.rwm.function.gridpagesnap.transform;

import java.util.ArrayList;
import java.util.List;

/**
 * 两行分页网格的数据重排.
 * 横向的两行GridLayoutManager按列填充 (先上后下, 再往右), 而每页应按行读:
 * 第一行是本页第0..column-1个, 第二行是第column..2*column-1个. 重排后每页第k个格子放原来第 (k%2)*column + k/2 个.
 */
public class TwoRowDataTransform {
    private static final int ROW = 2;
    private final int column;

    public TwoRowDataTransform(int column) {
        // At least one column, so a page always has two or more cells.
        this.column = Math.max(1, column);
    }

    /**
     * 一页的格子数
     */
    public int getPageSize() {
        return ROW * column;
    }

    /**
     * 重排整页的数据 (数据个数须是一页格子数的整数倍)
     */
    public <T> List<T> transform(List<T> data) {
        int pageSize = getPageSize();
        List<T> result = new ArrayList<>(data.size());
        for (int page = 0; page * pageSize < data.size(); page++) {
            int start = page * pageSize;
            for (int k = 0; k < pageSize && start + k < data.size(); k++) {
                // Worked example with 4 columns: cells k = 0..7 take source indices
                // 0,4,1,5,2,6,3,7, so column j shows item j on top and item j+4 below.
                result.add(data.get(start + (k % ROW) * column + k / ROW));
            }
        }
        return result;
    }
}
