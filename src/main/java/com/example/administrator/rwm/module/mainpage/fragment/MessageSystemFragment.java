/*
 * Shows a paged list of system messages in a RecyclerView with pull-to-refresh and load-more, and
 * opens a detail screen when a message is tapped. Every fetch posts the current page number to the
 * system-news endpoint. The inherited nextPage and isRefresh fields decide whether a response
 * replaces the list or is appended to it. A reload is started when the fragment becomes visible,
 * on pull-down, or on tapping the empty view, and it resets nextPage to 1. The adapter's load-more
 * callback advances nextPage, and the failure paths roll it back; a page shorter than ten items
 * ends paging.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MsgSystemData;
import com.example.administrator.rwm.module.others.MsgDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageSystemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Taken from the "id" argument that newInstance stores.
     */
    private String id;

    @Override
    protected void immersionInit() {
        // Treats mToolbar as the title bar, so it is laid out below the status bar, and asks for
        // dark status-bar text.
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public void allRead() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state that immersionInit set up.
        ImmersionBar.with(this).destroy();
    }

    /**
     * Keeps id in the argument bundle rather than a constructor, so Android can restore it when it
     * re-creates the fragment; initListener reads it back.
     */
    public static MessageSystemFragment newInstance(String id) {
        MessageSystemFragment f = new MessageSystemFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {
        // Expects the fragment to have been built by newInstance, because the arguments bundle is
        // dereferenced without a null check.
        id = getArguments().getString("id");

        // Marks the page as loaded straight away; the list itself fills in asynchronously from the
        // request.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        springView = view.findViewById(R.id.springView_home);
        // Pull-down restarts at page 1 in replace mode. The SpringView load-more callback is left
        // empty because the adapter's onLoadMoreRequested drives paging.
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }

            @Override
            public void onLoadmore() {
            }
        });
        mRecyclerView = view.findViewById(R.id.main_view);

        // initAdapter attaches to mRecyclerView, so it must run after the lookup above.
        initAdapter();

        // 暂无数据
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // Tapping the empty view repeats the request with the current nextPage and isRefresh.
        // After an empty first page these are 1 and true.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_message_order, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, the list is reloaded from page 1.
        if (isVisibleToUser) {
            initRequest();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            System.out.println("界面不可见");
        } else {
            System.out.println("界面可见");
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Shared entry for a full reload: page 1 in replace mode.
     */
    protected void initRequest() {
        nextPage = 1;
        isRefresh = true;
        getCollectInfoByTypeRequest();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
    }

    @InjectView(R.id.main_view)
    RecyclerView main_view;
    private BaseQuickAdapter pullToRefreshAdapter;
    Toolbar mToolbar;
    SpringView springView;
    private RecyclerView mRecyclerView;
    private View notDataView;//空布局

    //初始化适配器
    private void initAdapter() {

        // Starts from an empty list. Rows are only added through addData and removed through
        // getData().clear() in the response handler.
        pullToRefreshAdapter= new BaseQuickAdapter<MsgSystemData.DataBean, BaseViewHolder>(R.layout.item_msg_fragment_order_home, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, MsgSystemData.DataBean item) {

                View status_view_bg = holder.getView(R.id.status_view_bg);
                // Status "0" gets the highlighted background, and any other value gets the gray
                // one.
                if (item.getStatus().equals("0")){
                    status_view_bg.setBackgroundResource(R.drawable.left_round);
                }else {
                    status_view_bg.setBackgroundResource(R.drawable.left_gray_round);
                }

                TextView des_tv = holder.getView(R.id.des_tv);
                TextView status_tv = holder.getView(R.id.status_tv);
                TextView time_tv = holder.getView(R.id.time_tv);

                // An empty title or time leaves that TextView's text as it is.
                if (!TextUtils.isEmpty(item.getTitle())){
                    des_tv.setText(item.getTitle());
                }
                // The label is fixed for every row, with the two words split over two lines.
                status_tv.setText("系统\n消息");
                if (!TextUtils.isEmpty(item.getTime())){
                    time_tv.setText(item.getTime());
                }
            }
        };

        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more stays off until a refresh returns a full page of 10.
        pullToRefreshAdapter.setEnableLoadMore(false);
        // Plays the item animation only the first time a row appears.
        pullToRefreshAdapter.isFirstOnly(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);



        // This OnItemClickListener is the library's RecyclerView touch listener, and it reports
        // the adapter position of the tapped row.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Passes the whole item as the "data" extra. This putExtra overload requires
                // DataBean to be Serializable or Parcelable.
                MsgSystemData.DataBean data= (MsgSystemData.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                intent.putExtra("data",data);
                startActivity(intent);

            }
        });

    }

    //上拉加载
    @Override
    public void onLoadMoreRequested() {

        // Moves to the next page in append mode. If the request fails, the callback decrements
        // nextPage again, so a retry asks for the same page.
        isRefresh = false;
        nextPage++;
        getCollectInfoByTypeRequest();

    }

    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + nextPage);
        post(HttpService.getSystemNews, params, MsgSystemData.class, false, new INetCallBack<MsgSystemData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MsgSystemData bean) {
                if (bean != null) {
                    // 100 is the success status. Any other status is handled like a missing
                    // response.
                    if (bean.getStatus() == 100) {

                        if (isRefresh) {
                            // In replace mode the old rows are dropped and load-more is turned off
                            // before the new page decides whether to turn it back on.
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);

                            if (bean.getData() != null && bean.getData().size() > 0){
                                pullToRefreshAdapter.addData(bean.getData());
                                // Example: a first page of 7 items calls loadMoreEnd. A page of 10
                                // enables load-more, so scrolling to the bottom calls
                                // onLoadMoreRequested for page 2.
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("gaom ", "< 10");
                                } else {
                                    Log.e("gaom ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            }else {
                                //显示空布局
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }

                        }else {
                            // On load-more a null data list ends paging like a short page.
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            // Example: page 3 with 4 items is appended and ends paging. With 10
                            // items, this load completes and the next one is allowed.
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }

                    }else{
                        // A failed status clears the list in replace mode. In append mode it rolls
                        // nextPage back, so the next load-more asks for the same page again. In
                        // both cases load-more is re-enabled.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        } else {
                            nextPage--;
                        }

                        pullToRefreshAdapter.setEnableLoadMore(true);

                    }
                } else {
                    if (isRefresh) {
                        pullToRefreshAdapter.getData().clear();
                        pullToRefreshAdapter.notifyDataSetChanged();
                    } else {
                        nextPage--;
                    }

                    pullToRefreshAdapter.setEnableLoadMore(true);
                }

            }

            @Override
            public void onAfter(Object obj) {
                // Stops the SpringView pull animation once the request finishes.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // A failed load-more rolls back nextPage and shows the adapter's load-failed
                // footer. A failed refresh leaves the current rows in place.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
