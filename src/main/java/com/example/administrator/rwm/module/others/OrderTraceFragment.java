/*
 * Shows the tracking history of one order as a paged list. newInstance stores the order id in the
 * arguments, and initData reads it back and sends the first request. The response handler fills
 * the adapter that findView creates, so that adapter must exist before any response arrives. Each
 * request posts the order id and the shared nextPage counter. onLoadMoreRequested advances the
 * counter and sends the request again, and the isRefresh flag decides whether a response replaces
 * the list or is appended to it.
 */
package com.example.administrator.rwm.module.others;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.OrderTraceData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

//订单跟踪界面
    public class OrderTraceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Filled in by the generated injector, which requires a view with R.id.toolbar; immersionInit
     * hands it to ImmersionBar as the title bar.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Holds the trace rows; the response handler clears it, appends to it and switches its
     * load-more state.
     */
    private BaseQuickAdapter pullToRefreshAdapter;//适配器
    /**
     * Read from the arguments in initData and sent as "orderid" with every page request.
     */
    private String id;//订单id

    public static OrderTraceFragment newInstance(String id) {
        OrderTraceFragment fragment = new OrderTraceFragment();
        Bundle bundle = new Bundle();
        // The key "id" must match the one initData reads back.
        bundle.putString("id", id);//订单id

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar
                .with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true,0.2f)
                .init();
    }

    @Override
    protected void findView(View contentView) {
        setTitle("订单跟踪");

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.main_view);

        initAdapter();
    }

    @Override
    protected void initListener() {
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated without a parent; findView then looks up main_view inside this layout.
        return inflater.inflate(R.layout.fragment_search_result_service_list, null);
    }

    @Override
    protected void initData() {
        id = getArguments().getString("id");//订单id

        selectServiceRequest();
    }

    //初始化适配器
    private void initAdapter() {
        // Starts empty; rows arrive only through addData in the response handler.
        pullToRefreshAdapter = new BaseQuickAdapter<OrderTraceData.DataBean, BaseViewHolder>(R.layout.item_order_trace, new ArrayList<OrderTraceData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final OrderTraceData.DataBean item) {
                //跟踪内容
                TextView content = helper.getView(R.id.content);
                // An empty header hides the content line rather than leaving a blank row.
                if (TextUtils.isEmpty(item.getHeader())) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                    content.setText(item.getHeader());
                }

                //操作人
                TextView name = helper.getView(R.id.name);
                if (!TextUtils.isEmpty(item.getIdentity())) {
                    // Shown as identity followed by the username in brackets, e.g. identity "A"
                    // and username "b" give "A(b)".
                    name.setText(item.getIdentity() + "(" + item.getUsername() + ")");
                }

                //订单状态
                TextView status = helper.getView(R.id.status);
                // The status line is always hidden in this list.
                status.setVisibility(View.GONE);

                //跟踪时间
                TextView time = helper.getView(R.id.time);
                time.setText(item.getTime());
            }
        };

        // Reaching the end of the list calls onLoadMoreRequested on this fragment.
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
        // Clearing isRefresh makes the response append rather than replace, and lets onError undo
        // the page step.
        isRefresh = false;
        // For example, nextPage 2 becomes 3, so the request below asks for page "3".
        nextPage++;
        selectServiceRequest();
    }

    //订单跟踪接口请求函数
    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderid", id);
        // The page number is sent as a decimal string.
        params.put("page", nextPage + "");//开始页数

        post(HttpService.trackOrder, params, OrderTraceData.class, false, new INetCallBack<OrderTraceData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderTraceData bean) {
                if (bean != null) {
                    if (100 == bean.getStatus()) {  //code = 100 数据请求成功
                        if (isRefresh) {
                            // On refresh the old rows are dropped, and load-more stays off until
                            // the size of the new page is known.
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);

                            if (bean.getData() != null && bean.getData().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData());

                                // Ten rows count as a full page: 7 rows mean there is no further
                                // page and paging ends, while 10 rows re-enable load-more; an
                                // empty refresh adds nothing and leaves load-more off.
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("gaom ", "< 10");
                                } else {
                                    Log.e("gaom ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            }
                        } else {
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }

                            // A null or short page ends paging, e.g. 4 rows; a full page of 10
                            // calls loadMoreComplete so the next scroll sends another request.
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // For a status other than 100, a refresh empties the list, and in either
                        // case load-more is switched back on.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // A null response is handled the same way as a status other than 100.
                    if (isRefresh) {
                        pullToRefreshAdapter.getData().clear();
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                    pullToRefreshAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onError(int code, Exception ex) {
                // Errors dismiss the dialog; a failed load-more steps nextPage back and marks the
                // load as failed so it can be retried.
                dismissDialog();
                if (!isRefresh) {
                    // For example, a failed request for page 3 leaves nextPage at 2, so the next
                    // load-more asks for page 3 again.
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

}
