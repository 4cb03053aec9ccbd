/*
 * Supplies FlowTagLayout with one rounded text view per data item, whose text and border turn blue
 * in the selected state. ValueBean items show their value name and report their own selected flag
 * through isSelectedPosition, which FlowTagLayout reads on reload; other items show toString() and
 * start unselected. The add methods change the list and notify observers, which makes
 * FlowTagLayout rebuild its tags.
 */
package com.example.administrator.rwm.function.flowtag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.rwm.data.PublishServiceInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowTagLayout的标签适配器: 每个数据一个圆角标签.
 * 服务选项值(ValueBean)显示其名称, 并按其selected标记初始选中; 其它数据显示toString().
 */
public class TagAdapter<T> extends BaseAdapter {
    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF1E6FD9;

    private final Context mContext;
    /**
     * Private to the adapter and changed through the add methods, which notify observers so the
     * layout stays in step with the list.
     */
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        this.mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTagView();
        T t = mDataList.get(position);
        if (t instanceof PublishServiceInfoData.DataBean.OptionBean.ValueBean) {
            textView.setText(((PublishServiceInfoData.DataBean.OptionBean.ValueBean) t).getValue_name());
        } else {
            // A null item shows as an empty tag instead of failing.
            textView.setText(t == null ? "" : t.toString());
        }
        return textView;
    }

    /**
     * 数据中该位置是否原本就选中 (FlowTagLayout加载标签时读取)
     */
    boolean isSelectedPosition(int position) {
        T t = mDataList.get(position);
        return t instanceof PublishServiceInfoData.DataBean.OptionBean.ValueBean
                && ((PublishServiceInfoData.DataBean.OptionBean.ValueBean) t).isSelected();
    }

    /**
     * 追加数据并刷新标签
     */
    public void onlyAddAll(List<T> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Notifies even when datas is null, so the layout still rebuilds and resets its selection.
        notifyDataSetChanged();
    }

    /**
     * 清空后换成新数据并刷新标签
     */
    public void clearAndAddAll(List<T> datas) {
        // Clears before adding, so passing null leaves the adapter empty.
        mDataList.clear();
        onlyAddAll(datas);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    private TextView createTagView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(12), dp(5), dp(12), dp(5));
        // The first matching state wins and an empty state set matches all states, so in both the
        // colors and the background the selected entry must come before the default.
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_selected}, roundRect(COLOR_SELECTED));
        bg.addState(new int[]{}, roundRect(0xFFCCCCCC));
        textView.setBackgroundDrawable(bg);
        return textView;
    }

    private GradientDrawable roundRect(int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(0xFFFFFFFF);
        d.setCornerRadius(dp(14));
        // Kept at least one pixel, since dp(1) truncates to 0 below density 1, e.g. at 0.75.
        d.setStroke(Math.max(1, dp(1)), strokeColor);
        return d;
    }
}
