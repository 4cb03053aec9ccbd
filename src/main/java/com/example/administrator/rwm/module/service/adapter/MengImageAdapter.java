/*
 * Binds a list of photo address strings into image cells loaded through GlideUtil, and reports
 * taps with their position to a registered OnItemClickLitener. Relative addresses get the
 * HttpService.IP_s prefix at bind time, and full "http" addresses are used as they are. The list
 * reference is kept as given, null means zero items, and addData replaces it and refreshes every
 * cell.
 */
package com.example.administrator.rwm.module.service.adapter;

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
 * 萌页上"个人曝光"的一排相册照片; 每项是图片地址, 服务器的相对路径前面拼上 HttpService.IP_s, 点击回传位置
 */
public class MengImageAdapter extends RecyclerView.Adapter<MengImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<String> mDatas;
    //点击事件声明
    private OnItemClickLitener mOnItemClickLitener;
    Context mContext;

    public MengImageAdapter(Context context, List<String> photos) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = photos;
    }

    /**
     * 换成新的一组照片 (替换, 不追加)
     */
    public void addData(List<String> photos) {
        mDatas = photos;
        notifyDataSetChanged();
    }

    /**
     * 声明点击item监听的注册函数
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * 点击item显示信息
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_meng_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.image_meng_photo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        String url = mDatas.get(position);
        // A null entry skips loading, so a recycled cell keeps whatever image it showed before.
        if (url != null) {
            // For example "/upload/a.jpg" is loaded from HttpService.IP_s + "/upload/a.jpg", while
            // anything starting with "http", including "https" addresses, is passed through
            // unchanged.
            GlideUtil.getInstance().loadImage(mContext, viewHolder.mImg, url.startsWith("http") ? url : HttpService.IP_s + url, true);
        }
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than taken from the bound one,
                // because items may have moved since binding. NO_POSITION means the holder is no
                // longer tied to an item, so that tap is ignored.
                int pos = viewHolder.getAdapterPosition();
                if (mOnItemClickLitener != null && pos != RecyclerView.NO_POSITION) {
                    mOnItemClickLitener.onItemClick(viewHolder.mImg, pos);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
