/*
 * RecyclerView adapter base for a single layout: it inflates mLayoutId for every row, binds each
 * row by passing its item to convert, and routes row taps to onItemClick with the position current
 * at tap time.
 */
package com.example.administrator.rwm.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用RecyclerView适配器: 一种条目布局, 子类在convert中填数据, 点击条目回调onItemClick
 */
public abstract class CommentAdapter<T> extends RecyclerView.Adapter<CommentViewHolder> {
    protected List<T> mTList;
    private final int mLayoutId;

    public CommentAdapter(List<T> list, int layoutId) {
        // A null list becomes an empty one so getItemCount never fails. A non-null list is kept by
        // reference, not copied.
        this.mTList = list == null ? new ArrayList<T>() : list;
        this.mLayoutId = layoutId;
    }

    /**
     * 换成新的数据列表并刷新
     */
    public void setmTList(List<T> list) {
        this.mTList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        final T item = mTList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because rows
                // may have moved since. The range check skips NO_POSITION (-1) during layout
                // changes.
                int pos = holder.getAdapterPosition();
                if (pos >= 0 && pos < mTList.size()) {
                    onItemClick(pos, mTList.get(pos));
                }
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mTList.size();
    }

    public abstract void convert(CommentViewHolder holder, T item);

    public abstract void onItemClick(int position, Object item);
}
