/*
 * Renders a list of service entries as cards, each with a name and a star image. An entry flagged
 * isNodata shows a placeholder view. Otherwise its rating string picks one of ten star drawables,
 * and its checked flag picks one of two colour schemes for the name text and card background.
 * Checked entries turn the rating into a numeric step before choosing a drawable; unchecked ones
 * switch on the string directly, and both routes end on the same drawables. Tapping a card reports
 * the card view and its position to the registered listener.
 */
package com.example.administrator.rwm.module.personal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.data.GetTaServiceData;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class TaServiceAdapter extends RecyclerView.Adapter<TaServiceAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller through the constructor, addData and setmDatas; this
     * class never copies it.
     */
    private List<GetTaServiceData.DataBean> mDatas;
    private ImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
        }
    };


    //点击事件声明
    private OnItemClickLitener mOnItemClickLitener;

    Context mContext;

    /**
     * The context is kept for colour lookups in onBindViewHolder; the inflater is built from it
     * once.
     */
    public TaServiceAdapter(Context context, List<GetTaServiceData.DataBean> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list;
    }

    /**
     * Replaces the list rather than appending to it, then signals a full redraw.
     */
    public void addData(List<GetTaServiceData.DataBean> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits the caller makes to it change what the adapter shows once
     * rows are rebound.
     */
    public List<GetTaServiceData.DataBean> getmDatas() {
        return mDatas;
    }

    /**
     * Unlike addData, this does not notify the adapter, so the caller must call
     * notifyDataSetChanged before the new list is shown.
     */
    public void setmDatas(List<GetTaServiceData.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * 声明点击item监听的注册函数
     *
     * @param onItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        // May be set, replaced or cleared at any time, because each card click reads this field
        // when the click happens.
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
        View view = mInflater.inflate(R.layout.item_ta_service, parent, false);
        // All four child views are looked up once per holder here, not on every bind.
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name = (TextView) view.findViewById(R.id.name);
        viewHolder.card_view_youxi = (CardView) view.findViewById(R.id.card_view_youxi);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        // The placeholder is kept as a plain View because only its visibility is ever changed.
        viewHolder.card_view_nodata = view.findViewById(R.id.card_view_nodata);
        return viewHolder;
    }

    /**
     * 创建成功后执行
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Placeholder entries skip the name, star and colour setup and get no click listener.
        if (mDatas.get(position).isNodata()) {
            viewHolder.card_view_nodata.setVisibility(View.VISIBLE);
        } else {
            // Real entries hide the placeholder, so a holder reused from a placeholder row stops
            // showing it.
            viewHolder.card_view_nodata.setVisibility(View.GONE);
            viewHolder.name.setText(mDatas.get(position).getName());
            // Checked entries use text_black2b on colorPrimary; unchecked entries in the else
            // branch use text_color_five on white_color.
            if (mDatas.get(position).isChecked()) {
                int s;//1 = 0.5、2 = 1、3 = 1.5、4 = 2、5 = 2.5、6 = 3、7 = 3.5、8 = 4、9 = 4.5、10 = 5颗星
                // A null sum throws NullPointerException here, as switching on a null String does
                // in Java. Strings must match exactly, so "1.0" or "05" fall to default.
                switch (mDatas.get(position).getSum()) {
                    case "0":
                        s = 0;
                        break;
                    case "0.5":
                        s = 1;
                        break;
                    case "1":
                        s = 2;
                        break;
                    case "1.5":
                        s = 3;
                        break;
                    case "2":
                        s = 4;
                        break;
                    case "2.5":
                        s = 5;
                        break;
                    case "3":
                        s = 6;
                        break;
                    case "3.5":
                        s = 7;
                        break;
                    case "4":
                        s = 8;
                        break;
                    case "4.5":
                        s = 9;
                        break;
                    case "5":
                        s = 10;
                        break;
                    default:
                        // -1 matches no case in the next switch, so an unrecognised rating leaves
                        // the holder's previous star image and colours as they were.
                        s = -1;
                        break;
                }
                // Worked example: sum "3.5" gives s = 7 and the drawable start_w_7, while sum "0"
                // gives s = 0 and no star image at all.
                switch (s) {
                    // A zero rating sets colours and clears the star background.
                    case 0:
                        viewHolder.imageView.setBackgroundResource(0);
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        break;
                    // Steps 1 to 10 all apply the same checked colours and differ only in the
                    // start_w_N drawable, where N equals the step.
                    case 1:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        // Half a star, step 1, is the smallest drawable, start_w_1.
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_1);
                        break;
                    case 2:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_2);
                        break;
                    case 3:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_3);
                        break;
                    case 4:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_4);
                        break;
                    case 5:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_5);
                        break;
                    case 6:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_6);
                        break;
                    case 7:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_7);
                        break;
                    case 8:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_8);
                        break;
                    case 9:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_9);
                        break;
                    case 10:
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_black2b));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.colorPrimary));
                        // The top rating "5" reaches step 10, the last drawable in the set.
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_10);
                        break;
                }
            } else {
                // Same string set as the first switch but with no numeric step. An unrecognised
                // string matches no case and changes nothing, and a null sum throws
                // NullPointerException.
                switch (mDatas.get(position).getSum()) {
                    // A zero rating sets colours and clears the star background.
                    case "0":
                        viewHolder.imageView.setBackgroundResource(0);
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        break;
                    case "0.5":
                        // Each non-zero case applies the unchecked colours and the drawable
                        // numbered twice the rating, e.g. "2.5" gives start_w_5.
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_1);
                        break;
                    case "1":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_2);
                        break;
                    case "1.5":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_3);
                        break;
                    case "2":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_4);
                        break;
                    case "2.5":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_5);
                        break;
                    case "3":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_6);
                        break;
                    case "3.5":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_7);
                        break;
                    case "4":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_8);
                        break;
                    case "4.5":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_9);
                        break;
                    case "5":
                        viewHolder.name.setTextColor(mContext.getResources().getColor(R
                                .color.text_color_five));
                        viewHolder.card_view_youxi.setCardBackgroundColor(mContext
                                .getResources().getColor(R
                                        .color.white_color));
                        // The highest rating "5" maps to start_w_10, the same drawable as step 10
                        // in the checked branch.
                        viewHolder.imageView.setBackgroundResource(R.drawable
                                .start_w_10);
                        break;
                }
            }
            // The listener is attached on every bind of a real entry. position is the value
            // captured for this bind and is not refreshed if items move without a rebind.
            viewHolder.card_view_youxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将点击的控件和位置传回去
                    if (mOnItemClickLitener != null) {
                        // Reports the tapped card view, not the whole row view.
                        mOnItemClickLitener.onItemClick(v, position);
                    }
                }
            });
        }

    }

    /**
     * ViewHolder定义必须存在
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are filled in onCreateViewHolder, not by the constructor, so a holder built
         * any other way has them all null.
         */
        TextView name;
        CardView card_view_youxi;
        ImageView imageView;
        View card_view_nodata;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
