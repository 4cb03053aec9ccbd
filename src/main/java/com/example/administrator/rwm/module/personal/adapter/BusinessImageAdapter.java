/*
 * Binds a list of image paths to item_business_image rows, one ImageView per path; addData swaps
 * in a whole new list.
 */
package com.example.administrator.rwm.module.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.net.HttpService;

import java.util.List;

/**
 * 商家库列表每个商家下面的一排图片; 每项是图片地址, 服务器的相对路径前面拼上 HttpService.IP_s
 */
public class BusinessImageAdapter extends RecyclerView.Adapter<BusinessImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    Context mContext;

    public BusinessImageAdapter(Context context, List<String> urls) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = urls;
    }

    /**
     * 换成新的一组图片 (替换, 不追加)
     */
    public void addData(List<String> urls) {
        // The caller's list is kept by reference; a null list gives zero items.
        mDatas = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_business_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The ImageView is looked up once per created holder and reused on every rebind.
        viewHolder.mImg = (ImageView) view.findViewById(R.id.image_business);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // A null entry skips loading for that row. Any path starting with "http", https included,
        // is used as given; otherwise, for example, "upload/a.jpg" becomes HttpService.IP_s
        // followed by "upload/a.jpg".
        String url = mDatas.get(position);
        if (url != null) {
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
