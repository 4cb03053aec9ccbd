/*
 * Shows a list of image URLs in a RecyclerView, one thumbnail per entry, loaded through GlideUtil.
 * The list reference is held directly, and addData swaps it for a new one and redraws every row.
 * When a click listener is registered, tapping a thumbnail reports that ImageView and its bound
 * position to the caller.
 */
package com.example.administrator.rwm.module.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.UrlImgBean;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ActAlbumImageAdapter extends RecyclerView.Adapter<ActAlbumImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up on the next
     * rebind.
     */
    private List<UrlImgBean> mDatas;
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
        }
    };


    //点击事件声明
    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;

    public ActAlbumImageAdapter(Context context, List<UrlImgBean> urls) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        mDatas = urls;
    }

    /**
     * Replaces the whole list instead of appending to it, then signals a full data change. Passing
     * null empties the view, because getItemCount treats null as zero items.
     */
    public void addData(List<UrlImgBean> urlImgs) {
        mDatas = urlImgs;
        notifyDataSetChanged();
    }

    /**
     * 声明点击item监听的注册函数
     *
     * @param onItemClickLitener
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


    /**
     * 获得 数量
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * onCreateViewHolder 创建优先
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化 布局 并得到相应的控件
        View view = mInflater.inflate(R.layout.item_album_img_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The thumbnail view is looked up once and cached on the holder, so each bind avoids a
        // search of the view tree.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.image_thumbnail);

        return viewHolder;
    }

    /**
     * 创建成功后执行
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        //载入图片
        GlideUtil.getInstance().loadImage(mContext, viewHolder.mImg, mDatas.get(position).getUrl(), true);


        // The listener field is checked at bind time. Rows bound before setOnItemClickLitener is
        // called get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            // The position captured here is the one from this bind. If items move without a
            // rebind, it can differ from the adapter's current position.
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将图片和他的位置传回去
                    mOnItemClickLitener.onItemClick(viewHolder.mImg, position);
                }
            });
        }
    }

    /**
     * ViewHolder定义必须存在
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
