/*
 * Supplies rows for a dropdown list from a list of strings, one row per entry. checkItemPosition
 * marks one row; setCheckItem moves the mark and redraws. getView colours the marked row's text
 * and background and shows its check view, and resets every other row.
 */
package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.rwm.R;

import java.util.List;

/**
 * 下拉菜单里的选项列表 (排序、服务方式等), 选中的一行用主题色标出
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Starts at 0, so the first entry appears selected until setCheckItem is called. A position
     * outside the list marks no row.
     */
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 标出选中的一行并刷新
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than entries when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles convertView. Text colour, background and check visibility are all set on every
        // call, so a reused row drops any earlier checked look.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gird_drop_down, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text_drop_down);
        View check = convertView.findViewById(R.id.check_drop_down);
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(context.getResources().getColor(checked ? R.color.colorPrimary : R.color.text_dark));
        convertView.setBackgroundColor(context.getResources().getColor(checked ? R.color.drop_down_checked_bg : R.color.white));
        check.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
