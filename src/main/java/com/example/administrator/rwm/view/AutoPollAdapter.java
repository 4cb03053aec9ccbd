/*
 * Feeds AutoPollRecyclerView an endless row of repeated texts. It copies the given strings into
 * its own list, reports an effectively unlimited item count and maps each position back onto the
 * list with a modulo.
 */
package com.example.administrator.rwm.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.rwm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * AutoPollRecyclerView 的弹幕适配器: 把几条文字无限循环地排下去 (第 i 项显示第 i % size 条).
 * 每项用构造时给的布局, 文字放进它的 auto_poll_text.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final Context mContext;
    private final List<String> mData;
    private final int layoutId;

    public AutoPollAdapter(Context context, List<String> list, int layoutId) {
        this.mContext = context;
        // The strings are copied, so later changes to the caller's list have no effect until
        // setmData is called.
        this.mData = new ArrayList<>();
        if (list != null) {
            mData.addAll(list);
        }
        this.layoutId = layoutId;
    }

    /**
     * 换成这些文字并刷新
     */
    public void setmData(List<String> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With three texts, position 7 shows index 1 (7 % 3).
        holder.text.setText(mData.get(position % mData.size()));
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list endless for scrolling purposes. An empty list reports 0
        // items, so onBindViewHolder never takes a modulo by zero.
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        BaseViewHolder(View itemView) {
            super(itemView);
            // The inflated layout must contain a TextView with the id auto_poll_text.
            text = (TextView) itemView.findViewById(R.id.auto_poll_text);
        }
    }
}
