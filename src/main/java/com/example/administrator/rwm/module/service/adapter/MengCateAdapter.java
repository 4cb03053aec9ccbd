/*
 * Shows a row of fixed icons, where each list entry is a drawable resource id and binding just
 * sets it on the item's image view. The list given to the constructor or to addData is kept as
 * given, not copied. A null list becomes an empty one, so getItemCount can always call size().
 * addData swaps in the whole list and redraws, so callers pass the complete set of icons each
 * time.
 */
package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.rwm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户能力认证的小图标一排 (授信、保证金、实名、营业执照、芝麻信用、支付宝、商家、头像、微信、QQ、微博),
 * 每项是一个 drawable 资源 id
 */
public class MengCateAdapter extends RecyclerView.Adapter<MengCateAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Integer> mDatas;

    public MengCateAdapter(Context context, List<Integer> icons) {
        mInflater = LayoutInflater.from(context);
        // Null becomes an empty list here and in addData, so the adapter shows zero items instead
        // of failing in getItemCount.
        mDatas = icons == null ? new ArrayList<Integer>() : icons;
    }

    /**
     * 列表复用时用新的图标替换旧的 (不追加), 然后刷新
     */
    public void addData(List<Integer> icons) {
        mDatas = icons == null ? new ArrayList<Integer>() : icons;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_meng_cate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.image_meng_cate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The Integer is unboxed into a resource id, so a null entry in the list throws a
        // NullPointerException here.
        viewHolder.mImg.setImageResource(mDatas.get(position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
