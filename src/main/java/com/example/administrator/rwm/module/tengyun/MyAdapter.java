/*
 * Turns a list of Student cells into fixed-height TextViews for an AbsListView, redrawing each
 * background on every bind. The colour depends on selected and the corner shape on type. Each
 * cell's own GradientDrawable is wrapped in an InsetDrawable whose gaps let neighbouring cells
 * read either as separate blocks or as one joined bar.
 */
package com.example.administrator.rwm.module.tengyun;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 分时段推广表格里一天的一列: 每个小时一格, 显示小时号.
 * 选中 (不推广) 的连续格子画成一根灰色的条, 两端圆角 (按 type: 0 单独, 1 开头, 2 中间, 3 结尾);
 * 取消选中 (推广) 的格子是单独的蓝色圆角块, 白字.
 */
public class MyAdapter extends BaseAdapter {
    private static final int COLOR_OFF = 0xFFE6E6E6;
    private static final int COLOR_PROMOTED = 0xFF1E6FD9;
    private static final int TEXT_OFF = 0xFF666666;
    private static final int TEXT_PROMOTED = 0xFFFFFFFF;

    private final List<Student> stuList;
    private final Context mContext;

    public MyAdapter(List<Student> stuList, Context context) {
        this.stuList = stuList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return stuList.size();
    }

    @Override
    public Object getItem(int position) {
        return stuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to pixels for the current screen. For example dp(8) at a density of 2.0 is 16
     * px, with any fraction dropped by the int cast.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are the TextViews made by this method, so the cast holds; gravity, text
        // size and height are set only when a new cell is created.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));
        }
        Student stu = stuList.get(position);
        cell.setText(stu.getName());

        // A new drawable is made on every bind because cells are recycled and each needs its own
        // colour and corners.
        GradientDrawable shape = new GradientDrawable();
        float r = dp(8);
        int top = 0;
        int bottom = 0;
        if (stu.isSelected()) {
            shape.setColor(COLOR_OFF);
            cell.setTextColor(TEXT_OFF);
            switch (stu.getType()) {
                case 1: // 开头: 上面圆角, 和下一格连着
                    // Radii go in pairs clockwise from the top-left (top-left, top-right,
                    // bottom-right, bottom-left), so this rounds only the top two corners.
                    shape.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
                    // The 2dp inset goes only on the open end; the side joined to the next cell
                    // stays at 0 so the bars touch.
                    top = dp(2);
                    break;
                case 2: // 中间: 上下都连着
                    shape.setCornerRadius(0);
                    break;
                case 3: // 结尾: 下面圆角
                    shape.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
                    bottom = dp(2);
                    break;
                default: // 单独一格
                    shape.setCornerRadius(r);
                    top = dp(2);
                    bottom = dp(2);
                    break;
            }
        } else {
            shape.setColor(COLOR_PROMOTED);
            shape.setCornerRadius(r);
            cell.setTextColor(TEXT_PROMOTED);
            top = dp(2);
            bottom = dp(2);
        }
        // Every cell gets 3dp side insets, while top and bottom come from the branch above; a
        // middle cell, for example, keeps 0 and 0.
        cell.setBackground(new InsetDrawable(shape, dp(3), top, dp(3), bottom));
        // Copies the model flag into the view's selected state.
        cell.setSelected(stu.isSelected());
        return cell;
    }
}
