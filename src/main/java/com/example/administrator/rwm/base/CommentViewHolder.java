/*
 * ViewHolder that memoizes findViewById per view id in a SparseArray and offers chainable setters
 * that each return this.
 */
package com.example.administrator.rwm.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;

/**
 * CommentAdapter的ViewHolder: 按id缓存条目里的控件
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommentViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null lookup is stored too, but get then returns null again, so a missing id is
        // searched for on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public CommentViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 加载网络图片到ImageView
     */
    public CommentViewHolder setImageByUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        GlideUtil.getInstance().loadImage(view, url);
        return this;
    }
}
