package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.rwm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * function.tag.FlowTagLayout 的标签适配器 (热门城市、历史城市、搜索热词): 每项一个标签, 显示 toString(),
 * getItem 返回原对象
 */
public class TagAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mDataList;

    public TagAdapter(Context context) {
        this.mContext = context;
        mDataList = new ArrayList<>();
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tag_adapter, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        textView.setText(String.valueOf(mDataList.get(position)));
        return convertView;
    }

    /**
     * 在已有标签后面加上这些, 然后刷新
     */
    public void onlyAddAll(List<T> datas) {
        if (datas != null) {
            mDataList.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
