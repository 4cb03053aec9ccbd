/*
 * Shows service or task search results for the query in its arguments as a single-column list
 * paged from the server. The type argument, "服务" or "任务", picks both the row binding and the type
 * parameter "0" or "1" sent with each request. Refresh resets the inherited nextPage to 1 and
 * replaces the rows; load-more advances it and appends, and both go through selectServiceRequest,
 * whose reply handler treats fewer than 10 rows as the last page. Failed load-more pages are
 * rolled back so they can be requested again.
 */
package com.example.administrator.rwm.module.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.ServiceSearchListData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultServiceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    private String info;
    private LinearLayoutManager linearLayoutManager;

    private View notDataView;

    SpringView springView;

    /**
     * Must be exactly "服务" or "任务" to bind rows and send a type; binding and every request call
     * equals on it, so it may not be null.
     */
    private String type;


    public static SearchResultServiceListFragment newInstance(String type, String info) {
        SearchResultServiceListFragment f = new SearchResultServiceListFragment();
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
        info = getArguments().getString("info");
        type = getArguments().getString("type");

        setTitle(info);

        mRecyclerView = view.findViewById(R.id.main_view);
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view reruns the request with the current page and mode.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });
        springView = view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and makes the reply replace the rows.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Puts the base page in its success state at once, without waiting for the first reply.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return (View) inflater.inflate(R.layout.fragment_search_result_service_list, null);
    }

    protected void initData() {
        selectServiceRequest();
    }


    private void initAdapter() {

        pullToRefreshAdapter = new BaseQuickAdapter<ServiceSearchListData.DataBean, BaseViewHolder>(R.layout.item_service_list_constraint, new ArrayList()) {

            @Override
            protected void convert(BaseViewHolder helper, ServiceSearchListData.DataBean item) {

                // Both branches pass 3 and a mode flag to the base class's handleServiceListData:
                // 0 for "服务", 1 for "任务"; any other type leaves the row unbound.
                if (type.equals("服务")) {
                    handleServiceListData(helper, item, 3, 0);
                } else if (type.equals("任务")) {
                    handleServiceListData(helper, item, 3, 1);
                }

            }
        };
        // onLoadMoreRequested is called when the list reaches its end while load-more is enabled.
        pullToRefreshAdapter.setOnLoadMoreListener(this);

        linearLayoutManager = new LinearLayoutManager(this.getActivity());

        mRecyclerView.setLayoutManager(linearLayoutManager);


        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }


    @Override
    public void onLoadMoreRequested() {
        // Append mode, one page further; a failed reply moves nextPage back.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();


    }

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + nextPage);
        params.put("info", info);
        // Maps the display type to the server's code: "服务" sends type "0", "任务" sends "1",
        // anything else sends no type.
        if (type.equals("服务")) {

            params.put("type", "0");

        } else if (type.equals("任务")) {

            params.put("type", "1");

        }
        // Each location value is sent only when non-empty, so a missing fix leaves lat, log,
        // city_code or city out of the request rather than sending blanks.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())) {
            params.put("lat", RWMApplication.getInstance().getLatitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
            params.put("log", RWMApplication.getInstance().getLongitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getCitycode())) {
            params.put("city_code", RWMApplication.getInstance().getCitycode());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            params.put("city", RWMApplication.getInstance().getLocationCity());
        }
        params.put("uid", getUid());
        post(HttpService.search, params, ServiceSearchListData.class, false, new INetCallBack<ServiceSearchListData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ServiceSearchListData bean) {
                // Stops the refresh or load animation for every reply, whatever its status.
                springView.onFinishFreshAndLoad();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        //获取数据
                        if (isRefresh) {
                            //刷新的情况
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            // On refresh, load-more stays off unless the first page is full: 10 or
                            // more rows turn it back on, 4 rows end paging at once, and zero rows
                            // show notDataView.
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData());
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("gaom ", "< 10");
                                } else {
                                    Log.e("gaom ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            //加载更多
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            // A null data list on load-more is treated as the last page.
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                //加载加载完成
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                //还有更多
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // A non-100 status on load-more rolls nextPage back, as onError does, so
                        // the next attempt asks for the same page; on refresh it just empties the
                        // list.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        } else {
                            nextPage--;
                            pullToRefreshAdapter.loadMoreFail();
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // A null reply clears the rows on refresh but, on load-more, keeps the
                    // advanced nextPage.
                    if (isRefresh) {
                        pullToRefreshAdapter.getData().clear();
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                    pullToRefreshAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int msg, Exception e) {
                // Closes any progress dialog from the base class before stopping the animation.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                // Only load-more failures roll back the page; a failed refresh keeps the rows
                // already shown.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

        });
    }

}
