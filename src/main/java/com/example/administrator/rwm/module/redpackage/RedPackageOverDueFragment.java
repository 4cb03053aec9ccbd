/*
 * Shows a paged list of coupons fetched from the coupon-list endpoint with type "2" for the
 * current user. findView sets up the pull-to-refresh container, the empty view and the adapter,
 * and initData fires the first request. Pull-to-refresh resets nextPage to 1 and load-more
 * increments it; both then call selectServiceRequest, which posts page, type and uid. On success
 * each coupon gets item type 2 when its status is "1" and type 1 otherwise, and the rows go to
 * handView with the empty view. The shared nextPage and isRefresh fields tell the error path
 * whether to mark load-more failed and step the page back.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.module.redpackage.data.RedList;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class RedPackageOverDueFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    private LinearLayoutManager linearLayoutManager;
    @InjectView(R.id.springView)
    SpringView springView;
    private View notDataView;

    /**
     * Stores type and info as arguments under those keys; nothing in this class reads them back.
     */
    public static RedPackageOverDueFragment newInstance(String type, String info) {
        RedPackageOverDueFragment f = new RedPackageOverDueFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("info", info);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }


    @Override
    protected void findView(View view) {
        setTitle("过期卡券");

        // Only pull-down is handled here, since the spring view's load-more callback is empty.
        // Pages after the first come through the adapter's onLoadMoreRequested.
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and sets isRefresh, so a failure does not touch the
                // adapter's load-more state.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // The view is inflated against the list's parent for layout params but not attached, and
        // handView receives it as the empty view. Tapping it repeats the request with the current
        // nextPage.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_redpackage_over_due, null);
    }

    @Override
    protected void initData() {
        selectServiceRequest();
    }

    private void initAdapter() {

        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<RedList.DataBean, BaseViewHolder>(new ArrayList<RedList.DataBean>()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // Item types are registered on attach, which happens at setAdapter below, before
                // any row is created. Type 1 maps to item_red_home_w and type 2 to item_red_home.
                addItemType(1, R.layout.item_red_home_w);
                addItemType(2, R.layout.item_red_home);
            }

            @Override

            protected void convert(BaseViewHolder holder, final RedList.DataBean item) {

                // The switch has only a default branch, so both item types are bound the same way
                // and differ only in layout.
                switch (holder.getItemViewType()) {

                    default:
                        holder.setText(R.id.price, item.getMoney());
                        // A type of "0" shows a fixed label. Any other type shows the threshold,
                        // so full_money "50" yields 满50可用.
                        if (item.getType().equals("0")) {
                            holder.setText(R.id.manjian, "直抵券");
                        } else {
                            holder.setText(R.id.manjian, "满" + item.getFull_money() + "可用");
                        }
//                       0、待支付 1、上架中 2、已下架 3、已过期
                        switch (item.getStatus()) {
                            // A status other than these four sets no state text, so the view keeps
                            // whatever it already shows.
                            case "0":
                                holder.setText(R.id.state, "待支付");
                                break;
                            case "1":
                                holder.setText(R.id.state, "上架中");
                                break;
                            case "2":
                                holder.setText(R.id.state, "已下架");
                                break;
                            case "3":
                                holder.setText(R.id.state, "已过期");
                                break;
                        }
                        // An empty or null end time clears the date text instead of leaving an
                        // earlier row's value.
                        if (!TextUtils.isEmpty(item.getEnd_time())) {
                            holder.setText(R.id.date, "到期：" + item.getEnd_time());
                        } else {
                            holder.setText(R.id.date, "");
                        }
                        holder.setText(R.id.send, item.getAmount());
                        holder.setText(R.id.left, item.getSurplus_sum());
                        // A status of "0" opens the posting screen for that coupon id; every other
                        // status opens the card details screen.
                        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (item.getStatus().equals("0")) {
                                    Intent intent55 = new Intent(RedPackageOverDueFragment.this.getActivity(), RedPackageNewPostActivity.class);
                                    intent55.putExtra("id", item.getCoupon_id());
                                    startActivity(intent55);
                                } else {
                                    Intent intent55 = new Intent(RedPackageOverDueFragment.this.getActivity(), RedPackageCardInfoActivity.class);
                                    intent55.putExtra("id", item.getCoupon_id());
                                    startActivity(intent55);
                                }
                            }
                        });

                        break;

                }
            }

        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, and onError steps it back. For example, page 2
        // becoming 3 and then failing returns to 2.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        // page is the shared nextPage as a string, and type is fixed at "2" for this list.
        params.put("page", "" + nextPage);
        params.put("type", "2");
        params.put("uid", getUid());
        post(true, HttpService.myCouponList, params, RedList.class, false, new INetCallBack<RedList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedList bean) {
                // The page is shown as loaded before parsing, so a bad payload still leaves the
                // success state.
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                try {
                    // Status "1" rows get item type 2 and all others type 1, which picks the
                    // layout registered on attach.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getStatus().equals("1")) {
                            bean.getData().get(i).setItemType(2);
                        } else {
                            bean.getData().get(i).setItemType(1);
                        }

                    }
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);

                } catch (Exception e) {
                    // A null data list, or a null status on any row, throws inside the loop. The
                    // catch then ends the spring animation and, outside a refresh, reports
                    // load-more failure to the adapter.
                    springView.onFinishFreshAndLoad();
                    if (!isRefresh) {
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request closes the dialog and ends loading; the page counter, already
                // advanced by load-more, is rolled back.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    pullToRefreshAdapter.loadMoreFail();
                    // The guard keeps the page from dropping below 1.
                    if (nextPage > 1) {
                        nextPage--;
                    }
                }
            }
        });
    }
}
