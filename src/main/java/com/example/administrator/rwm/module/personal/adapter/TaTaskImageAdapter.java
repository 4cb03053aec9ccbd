/*
 * Shows a user's tasks as a list of image and price rows. It reuses the item_ta_service_img row
 * layout, but takes the picture from each TaskBean's getPic. The adapter keeps the caller's list
 * by reference. addData replaces that list and redraws. setmDatas replaces it silently. Binding
 * fills the cached image and price views and, if a listener exists, wires image taps back with the
 * row position.
 */
package com.example.administrator.rwm.module.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.GetTaTaskData;
import com.example.administrator.rwm.net.HttpService;

import java.util.List;

public class TaTaskImageAdapter extends RecyclerView.Adapter<TaTaskImageAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * A null list is allowed; getItemCount then returns 0 and onBindViewHolder is never reached.
     */
    private List<GetTaTaskData.DataBean.TaskBean> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    Context mContext;

    public List<GetTaTaskData.DataBean.TaskBean> getmDatas() {
        return mDatas;
    }

    /**
     * No notify happens here. Call notifyDataSetChanged afterwards, or rows already on screen go
     * on showing the old list.
     */
    public void setmDatas(List<GetTaTaskData.DataBean.TaskBean> mDatas) {
        this.mDatas = mDatas;
    }

    public TaTaskImageAdapter(Context context, List<GetTaTaskData.DataBean.TaskBean> mDatas) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    /**
     * Despite the name, this does not append. It swaps in the given list and rebinds every row.
     */
    public void addData(List<GetTaTaskData.DataBean.TaskBean> url_img) {
        this.mDatas = url_img;
        notifyDataSetChanged();
    }

    /**
     * onBindViewHolder checks the listener only at bind time. A listener set after rows appear
     * reaches those rows only once they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(
                R.layout.item_ta_service_img, viewGroup,
                false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Lookups happen once per inflated row and are cached on the holder, so they are not
        // repeated on each bind.
        viewHolder.mImg = (ImageView) view
                .findViewById(R.id.image);
        viewHolder.price = (TextView) view.findViewById(R.id.price);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (mDatas.get(position).getPic() != null) {
            // The picture path is relative to the server and is prefixed with HttpService.IP_s;
            // with a null path the recycled view's image is cleared.
            GlideUtil.getInstance().loadImage(mContext, viewHolder.mImg, HttpService.IP_s + mDatas.get(position).getPic().toString(), true);
        } else {
            viewHolder.mImg.setImageDrawable(null);
        }
        // For example, a money value of 8 renders as "8￥". A null value shows "0￥", so a recycled
        // row does not keep the previous task's price.
        if (mDatas.get(position).getMoney() != null) {
            viewHolder.price.setText(mDatas.get(position).getMoney() + "￥");
        } else {
            viewHolder.price.setText("0￥");
        }
        if (mOnItemClickLitener != null) {
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.mImg, position);
                }
            });
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View arg0) {
            super(arg0);
        }

        ImageView mImg;
        TextView price;
    }

    /**
     * item的监听接口
     */
    public interface OnItemClickLitener {
        /**
         * Receives the tapped image view and the position recorded when the row was bound.
         */
        void onItemClick(View view, int position);
    }
}
