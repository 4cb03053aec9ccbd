/*
 * Binds SortModel rows of the city list and decides which rows start a letter group. getView
 * compares a row's position with the first position of its section. getSectionForPosition takes
 * the first char of sortLetters, and getPositionForSection scans from the top for the first row
 * whose uppercased first char matches. The scan is linear, so every getView walks the list up to
 * that group.
 */
package com.example.administrator.rwm.module.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.rwm.R;

import java.util.List;

/**
 * A-Z 城市列表的适配器: 每个字母分组的第一项上面显示该字母, 下面是城市名.
 * 列表须已按首字母排好序 (PinyinComparator).
 */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SortModel> list;

    public SortAdapter(Context mContext, List<SortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * 换成过滤后的列表并刷新
     */
    public void updateListView(List<SortModel> list) {
        // Keeps the passed list reference rather than copying it, so later changes to that list
        // are seen by the adapter.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city_sort, parent, false);
        }
        TextView tvLetter = (TextView) view.findViewById(R.id.catalog);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);
        SortModel model = list.get(position);
        // 该项是它这个字母分组的第一项时显示字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(model.getSortLetters());
        } else {
            tvLetter.setVisibility(View.GONE);
        }
        tvTitle.setText(model.getName());
        return view;
    }

    /**
     * 该位置的首字母 (char 值)
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 首字母 section 第一次出现的位置, 没有时 -1
     */
    public int getPositionForSection(int section) {
        // The first match is the group's header only because the list is sorted by letter.
        // Example: with rows B, C, C, section 'C' yields 1, so the row at 2 hides its letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
}
