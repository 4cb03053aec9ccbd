package com.example.administrator.rwm.function.gridpagesnap;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.example.administrator.rwm.data.HomeServiceViewPagerData;
import com.example.administrator.rwm.net.HttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页网格的类目适配器: 每格宽itemWidth, 上面类目图标, 下面类目名称.
 * 补页用的空格子(null)显示空白, 不响应点击.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.GridViewHolder> {

    /**
     * Both callbacks receive getAdapterPosition(), which is RecyclerView.NO_POSITION (-1) when the
     * cell's position is not currently known, so receivers should check for it.
     */
    public interface onClickCommonListener {
        void onClickListener(int position);

        void onLongClickListener(int position);
    }

    private final Context mContext;
    /**
     * Never null, because the constructor substitutes an empty list. The caller's list is held by
     * reference, so addNewDataList clears and refills that same list.
     */
    private final List<HomeServiceViewPagerData.DataBean> mDataList;
    /**
     * Width in pixels applied to every cell's layout params. The height wraps the content.
     */
    private final int itemWidth;
    private onClickCommonListener clickCommonListener;

    public RecyclerViewAdapter(Context context, List<HomeServiceViewPagerData.DataBean> dataList, int itemWidth) {
        this.mContext = context;
        this.mDataList = dataList == null ? new ArrayList<HomeServiceViewPagerData.DataBean>() : dataList;
        this.itemWidth = itemWidth;
    }

    public void setClickCommonListener(onClickCommonListener clickCommonListener) {
        this.clickCommonListener = clickCommonListener;
    }

    /**
     * Returns the live list, not a copy. Changes made through it only appear after a notify call.
     */
    public List<HomeServiceViewPagerData.DataBean> getmDataList() {
        return mDataList;
    }

    /**
     * 换成新的类目数据 (每次加载都是完整的类目列表)
     */
    public void addNewDataList(List<HomeServiceViewPagerData.DataBean> dataList) {
        // Clearing first makes this a replacement rather than an append. A null argument leaves
        // the grid empty.
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Converts dp to pixels for this screen and drops the fraction. For example, 8dp at density
     * 2.75 gives 22.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, dp(8), 0, dp(8));
        // RecyclerView.LayoutParams is used because the cell's parent is the RecyclerView. Giving
        // each cell the same fixed width makes a page of columns a known width.
        item.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        item.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        TextView name = new TextView(mContext);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(0xFF333333);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        item.addView(name, lp);
        return new GridViewHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        HomeServiceViewPagerData.DataBean bean = mDataList.get(position);
        // A blank cell must undo everything a previous bind set, because recycled holders keep
        // their old text, image and listeners.
        if (bean == null) {
            holder.name.setText("");
            holder.icon.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            // Setting a click listener, even a null one, marks a view clickable, so clickability
            // is switched off explicitly after the listeners are removed.
            holder.itemView.setClickable(false);
            holder.itemView.setLongClickable(false);
            return;
        }
        holder.name.setText(bean.getName());
        // The icon path is appended to HttpService.IMG. An empty path clears the image so a
        // recycled cell does not keep showing another item's icon.
        if (!TextUtils.isEmpty(bean.getApp_img())) {
            GlideUtil.getInstance().loadImage(holder.icon, HttpService.IMG + bean.getApp_img());
        } else {
            holder.icon.setImageDrawable(null);
        }
        // The position is read when the touch happens rather than captured at bind time, so it
        // stays right after items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCommonListener != null) {
                    clickCommonListener.onClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (clickCommonListener != null) {
                    clickCommonListener.onLongClickListener(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Keeps the icon and name views made in onCreateViewHolder, so binding needs no view lookups.
     */
    static class GridViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        GridViewHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
