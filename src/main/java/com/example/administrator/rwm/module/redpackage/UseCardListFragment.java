/*
 * Shows the coupons that can be used on an order in a vertical list. In one mode the user can pick
 * a coupon and send it back to the host activity. newInstance packs the type, the order id and a
 * preselected coupon id into the arguments. findView reads them back and builds the empty view and
 * one of two adapters; initData then calls selectServiceRequest, whose success callback marks the
 * preselected coupon and passes the items on with the adapter. The type string is also sent to the
 * server: "1" gives the pickable list, and any other value gives a display-only list.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.module.redpackage.data.UseCardListData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UseCardListFragment extends BaseFragment{
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private View notDataView;
    /**
     * Copied from the arguments in findView: id is sent as order_id, cuponid names the coupon to
     * show as already picked, and type chooses the adapter and is sent unchanged.
     */
    private String id, cuponid, type;

    /**
     * The order id is stored under the key "info", not "id", and findView must read back the same
     * three keys. A null cuponid still works, since it is only tested with TextUtils.isEmpty.
     */
    public static UseCardListFragment newInstance(String type, String id, String cuponid) {
        UseCardListFragment fragment = new UseCardListFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        args.putString("info", id);
        args.putString("cuponid", cuponid);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void findView(View view) {
        id = getArguments().getString("info");
        cuponid = getArguments().getString("cuponid");
        type = getArguments().getString("type");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Inflated against the list's parent without attaching it, so it can serve as the empty
        // view; tapping it runs the request again as a retry.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });
        // Only the exact string "1" selects the pickable adapter; type must be non-null here
        // because equals is called on it.
        if(type.equals("1")){
            initAdapterType1();
        }else{
            initAdapterType2();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_use_card_list, null);
        return v;
    }

    @Override
    protected void initData() {
        selectServiceRequest();
    }

    @Override
    protected void immersionInit() {
        // Pads the toolbar for the status bar and asks for dark status-bar text.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true,0.2f).init();
    }

    /**
     * Built by whichever initAdapter method findView chose and filled from the request callback;
     * getList and handView both need findView to have run first.
     */
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    private void initAdapterType1() {
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<UseCardListData.DataBean, BaseViewHolder>(new ArrayList<>()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // The layout is registered for view type 2 when the adapter is attached, and
                // convert draws every view type through the same default branch.
                addItemType(2, R.layout.item_use_card_list);
            }
            @Override
            protected void convert(BaseViewHolder holder, UseCardListData.DataBean item) {
                switch (holder.getItemViewType()) {
                    default:
                        holder.setText(R.id.red_name,item.getCoupon_name());
                        ImageView headIv = (ImageView) holder.getView(R.id.red_head);
                        // head_pic is joined to HttpService.IP_s by plain string concatenation, so
                        // it is used as a path relative to that prefix.
                        GlideUtil.getInstance().loadImage(getActivity(),headIv,HttpService.IP_s+item.getHead_pic(),false);
                        holder.setText(R.id.price,item.getMoney());
                        // Type "0" gets a fixed label; any other value shows the spend threshold,
                        // e.g. full_money "100" gives "满100可用".
                        if(item.getType().equals("0")){
                            holder.setText(R.id.manjian,"直抵券");
                        }else{
                            holder.setText(R.id.manjian,"满"+item.getFull_money()+"可用");
                        }
                        holder.setText(R.id.date,"到期："+item.getEnd_time());
                        TextView red_btn = (TextView)holder.getView(R.id.red_btn);
                        // The pick flag is set in onSuccess for the coupon whose id matches
                        // cuponid, so the coupon chosen earlier shows the yellow "已选" state.
                        if(item.isPick()){
                            red_btn.setBackgroundResource(R.drawable.red_package_btn_yellow);
                            red_btn.setText("已选");
                        }else{
                            red_btn.setBackgroundResource(R.drawable.red_package_btn_w);
                            red_btn.setText("选择");
                        }
                        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent();
                                intent.putExtra("id",item.getId());
                                intent.putExtra("m",item.getMoney());
                                if(item.getType().equals("0")){
                                    intent.putExtra("y","直抵券");
                                }else{
                                    intent.putExtra("y","满"+item.getFull_money()+"可用");
                                }
                                // Result code 103 carries the coupon id, the amount under "m" and
                                // the same label text under "y"; the host activity is then closed,
                                // so the caller gets the choice as its activity result.
                                getActivity().setResult(103,intent);
                                getActivity().finish();
                            }
                        });
                        break;
                }
            }
        };

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }
    private void initAdapterType2() {
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<UseCardListData.DataBean, BaseViewHolder>(new ArrayList<>()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                addItemType(2, R.layout.item_use_card_list_w);
            }
            @Override
            protected void convert(BaseViewHolder holder, UseCardListData.DataBean item) {
                switch (holder.getItemViewType()) {
                    default:
                        holder.setText(R.id.red_name,item.getCoupon_name());
                        ImageView headIv = (ImageView) holder.getView(R.id.red_head);
                        GlideUtil.getInstance().loadImage(getActivity(),headIv,HttpService.IP_s+item.getHead_pic(),false);
                        holder.setText(R.id.price,item.getMoney());
                        if(item.getType().equals("0")){
                            holder.setText(R.id.manjian,"直抵券");
                        }else{
                            holder.setText(R.id.manjian,"满"+item.getFull_money()+"可用");
                        }
                        holder.setText(R.id.date,"到期："+item.getEnd_time());
                        // The display-only list puts the server's mess text in the button slot and
                        // sets no click handler, so nothing can be picked.
                        holder.setText(R.id.red_btn,item.getMess());

                        break;
                }
            }
        };

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    public List<UseCardListData.DataBean> getList() {
        // Returns whatever the adapter's getData gives; this only works after findView has created
        // the adapter.
        List<UseCardListData.DataBean> list = pullToRefreshAdapter.getData();
        return list;
    }

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", id);
        params.put("uid", getUid());
        params.put("type", type);
        // Sends order_id, uid and type, and parses the reply as UseCardListData.
        post(HttpService.getEnableCoupon, params, UseCardListData.class, false, new INetCallBack<UseCardListData>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UseCardListData bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                try {
                    // Only the pickable list marks a preselection: each item whose id equals
                    // cuponid gets its pick flag, e.g. cuponid "7" with ids "5" and "7" marks the
                    // second item before the list is shown.
                    if (type.equals("1") && !TextUtils.isEmpty(cuponid)) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (bean.getData().get(i).getId().equals(cuponid)) {
                                bean.getData().get(i).setPick(true);
                            }
                        }
                    }
                    // handView gets the adapter, the reply status, the items and the empty view.
                    // An exception raised in this block, such as from a null data list, is printed
                    // and the list stays as it was.
                    handView(pullToRefreshAdapter, null, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only dismisses the dialog; the list and the loading page are
                // not updated here.
                dismissDialog();
            }
        });
    }

}
