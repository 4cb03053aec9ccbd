/*
 * Binds a list of avatar address strings into image cells, with no click handling. Null or empty
 * entries show the bundled head_default picture, and the rest load through GlideUtil, with
 * relative paths prefixed by HttpService.IP_s. The list is held as passed, null counts as zero
 * items, and addData swaps it and redraws all cells.
 */
package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.net.HttpService;

import java.util.List;

/**
 * 萌页上"最近访客"的一排头像; 每项是头像地址, 服务器的相对路径前面拼上 HttpService.IP_s
 */
public class MengPhotoAdapter extends RecyclerView.Adapter<MengPhotoAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    Context mContext;

    public MengPhotoAdapter(Context context, List<String> heads) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = heads;
    }

    /**
     * 换成新的一组头像 (替换, 不追加)
     */
    public void addData(List<String> heads) {
        mDatas = heads;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_meng_photo, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.image_meng_visitor);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String url = mDatas.get(position);
        // Both branches set an image, so a recycled cell never keeps the previous visitor's
        // picture, even for an empty address.
        if (TextUtils.isEmpty(url)) {
            viewHolder.mImg.setImageResource(R.drawable.head_default);
        } else {
            // A path like "/head/1.png" becomes HttpService.IP_s + "/head/1.png", while "http" and
            // "https" addresses stay as they are.
            GlideUtil.getInstance().loadImage(mContext, viewHolder.mImg, url.startsWith("http") ? url : HttpService.IP_s + url, true);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
