/*
 * Shows a paged list of the use records for one coupon, each row folding open to show extra
 * details. newInstance stores the coupon id in the arguments; findView reads it back, sets up
 * pull-to-refresh and the empty view, and builds the adapter. initData then makes the first
 * request. Refresh, load more and the empty view all call selectServiceRequest, and they steer it
 * only through the nextPage and isRefresh fields. Results go to handView together with the
 * adapter, the SpringView and the empty view.
 */
package com.example.administrator.rwm.module.redpackage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.module.redpackage.data.UseListData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 卡券已使用列表
 */
public class RedPackageCardUsedListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Not private, because the injector assigns these two fields directly on the instance.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.springView)
    SpringView springView;
    private View notDataView;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read from the arguments in findView and sent with every request, so it must be set before
     * the first request.
     */
    String coupon_id;

    /**
     * Keeping the id in the arguments Bundle rather than a field lets Android restore it when it
     * recreates the fragment.
     */
    public static RedPackageCardUsedListFragment newInstance(String coupon_id) {
        RedPackageCardUsedListFragment fragment = new RedPackageCardUsedListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("coupon_id", coupon_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void findView(View v) {
        setTitle("卡券使用");
        // Needs arguments set by newInstance; a fragment built any other way has null arguments
        // and fails here.
        coupon_id = getArguments().getString("coupon_id");
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts at page 1. isRefresh is set so that the error
                // handler does not roll back the page count.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mRecyclerView = (RecyclerView) v.findViewById(R.id.main_view);
        // The RecyclerView's parent is passed only for layout params, with attachToRoot false.
        // handView decides when the view is shown.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry reuses the current nextPage and isRefresh, so it asks for the same page
                // the last request did.
                selectServiceRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected View initCustomView(LayoutInflater mInflater) {
        return mInflater.inflate(R.layout.fragment_redpackage_over_due, null);
    }

    @Override
    protected void initData() {
        selectServiceRequest();
    }

    private void initAdapter() {
        // The adapter starts with an empty list, and its rows only come from handView after a
        // response.
        pullToRefreshAdapter = new BaseQuickAdapter<UseListData.DataBean, BaseViewHolder>(R.layout.item_red_used_card_list, new ArrayList<UseListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final UseListData.DataBean item) {
                // Each field is set when non-empty and cleared otherwise, so a row recycled from an
                // earlier item never keeps that item's text.
                if (!TextUtils.isEmpty(item.getUse_type())) {
                    helper.setText(R.id.type, item.getUse_type());
                } else {
                    helper.setText(R.id.type, "");
                }
                if (!TextUtils.isEmpty(item.getUse_time())) {
                    helper.setText(R.id.shijian, item.getUse_time());
                } else {
                    helper.setText(R.id.shijian, "");
                }
                if (!TextUtils.isEmpty(item.getShopname())) {
                    helper.setText(R.id.menghao, item.getShopname());
                } else {
                    helper.setText(R.id.menghao, "");
                }
                if (!TextUtils.isEmpty(item.getNick_name())) {
                    helper.setText(R.id.nicheng, item.getNick_name());
                } else {
                    helper.setText(R.id.nicheng, "");
                }
                if (!TextUtils.isEmpty(item.getOrder_id())) {
                    helper.setText(R.id.bianhao, item.getOrder_id());
                } else {
                    helper.setText(R.id.bianhao, "");
                }
                if (!TextUtils.isEmpty(item.getBrokerage())) {
                    helper.setText(R.id.yongjin, item.getBrokerage());
                } else {
                    helper.setText(R.id.yongjin, "");
                }
                if (!TextUtils.isEmpty(item.getPay_type())) {
                    helper.setText(R.id.fangshi, item.getPay_type());
                } else {
                    helper.setText(R.id.fangshi, "");
                }

                // The expanded state lives on the data item, not on the row view, so it stays
                // correct when rows are recycled and bound to other items.
                ImageView iv_zhankai = helper.getView(R.id.iv_zhankai);
                TextView tv_zhankai = helper.getView(R.id.tv_zhankai);

                View rl_yj = helper.getView(R.id.rl_yj);
                View rl_type = helper.getView(R.id.rl_type);
                View line = helper.getView(R.id.line);
                if (item.isZhankai()) {
                    iv_zhankai.setImageResource(R.drawable.icon_shouqi);
                    tv_zhankai.setText("收起");
                    rl_yj.setVisibility(View.VISIBLE);
                    rl_type.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                } else {
                    iv_zhankai.setImageResource(R.drawable.icon_zhankai);
                    tv_zhankai.setText("展开");
                    rl_yj.setVisibility(View.GONE);
                    rl_type.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                }
                // The listener is set again on each bind, so it always captures the item currently
                // shown in this row.
                helper.getView(R.id.rl_zhankai).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.isZhankai()) {
                            item.setZhankai(false);
                        } else {
                            item.setZhankai(true);

                        }

                        // Rebinds every row. For example, a collapsed item is tapped, isZhankai
                        // becomes true, and convert then shows rl_yj, rl_type and line with the
                        // "收起" label and icon.
                        notifyDataSetChanged();
                    }
                });


            }
        };


        // Scrolling to the end of the list calls onLoadMoreRequested on this fragment.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Every parameter is sent as a string, so the page number is turned into text.
        params.put("page", "" + nextPage);
        params.put("uid", getUid());
        params.put("coupon_id", coupon_id);
        // The response is parsed into UseListData, which carries a status and a list of DataBean
        // rows for handView.
        post(true, HttpService.getUseCoupon, params, UseListData.class, false,

                new INetCallBack<UseListData>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(UseListData bean) {
                        // The success page is shown before the rows are handled, so it stays
                        // visible even if handView throws.
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        // Any exception thrown while filling the list is only printed and does not
                        // reach the network callback.
                        try {
                            handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onAfter(Object o) {

                    }

                    @Override
                    public void onError(int code, Exception e) {
                        // A failed request closes the dialog; after a failed load more nextPage is
                        // rolled back, so the next attempt asks for the same page again.
                        dismissDialog();
                        // A failed refresh leaves nextPage at 1. The nextPage > 1 check keeps a
                        // failed load more from pushing the page count below 1, and loadMoreFail
                        // puts the adapter's footer into its failed state.
                        if (!isRefresh && nextPage > 1) {
                            nextPage--;
                            pullToRefreshAdapter.loadMoreFail();
                        }

                    }
                });
    }

}
