/*
 * Supplies one text tag view per item to the flow tag layout, keeping the parent class's data
 * handling and overriding only getView.
 */
package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.rwm.R;

/**
 * function.tag.FlowTagLayout 的标签适配器 (热门城市、历史城市、搜索热词): 数据同 function.flowtag.TagAdapter,
 * 每项一个 item_tag_adapter 标签, 显示 toString(), getItem 返回原对象
 */
public class TagAdapter<T> extends com.example.administrator.rwm.function.flowtag.TagAdapter<T> {

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is; only when none is offered is a new item_tag_adapter
        // view inflated, without attaching it to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_adapter, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_tag);
        // String.valueOf shows the item's toString(), and a null item appears as the text "null".
        textView.setText(String.valueOf(getItem(position)));
        return convertView;
    }
}
