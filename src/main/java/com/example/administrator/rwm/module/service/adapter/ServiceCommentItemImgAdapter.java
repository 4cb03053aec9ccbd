package com.example.administrator.rwm.module.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.UrlImgBean;

import java.util.List;

/**
 * 一条评价里的晒图: 每个 UrlImgBean 一张图 (调用方已拼好完整地址), 点击回传位置 (调用方打开大图)
 */
public class ServiceCommentItemImgAdapter extends RecyclerView.Adapter<ServiceCommentItemImgAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<UrlImgBean> mDatas;
    //点击事件声明
    private OnItemClickLitener mOnItemClickLitener;
    Context mContext;

    public ServiceCommentItemImgAdapter(Context context, List<UrlImgBean> urls) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = urls;
    }

    /**
     * 换成新的一组图片 (替换, 不追加)
     */
    public void addData(List<UrlImgBean> urlImgs) {
        mDatas = urlImgs;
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
        View view = mInflater.inflate(R.layout.item_service_comment_item_img, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.image_comment_photo);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        GlideUtil.getInstance().loadImage(mContext, viewHolder.mImg, mDatas.get(position).getUrl(), true);
        // 监听在点击时读取, 所以先 addData 后 setOnItemClickLitener 也有效
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
