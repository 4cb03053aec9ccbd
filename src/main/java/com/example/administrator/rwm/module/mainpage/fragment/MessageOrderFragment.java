/*
 * Shows a paged list of order messages for the current user, fetched one page at a time from the
 * orderNote endpoint. A refresh starts when the page becomes visible in the pager, on a SpringView
 * pull-down, or on a tap of the empty view. Scrolling to the end of the list, once enabled,
 * requests the next page. nextPage and isRefresh are set before every call to
 * getCollectInfoByTypeRequest and read again in its callbacks to decide whether rows are replaced
 * or appended. allRead posts to readMessage and, on status 100, triggers a SpringView refresh so
 * the list reloads. Tapping a row opens MsgDetailActivity with that row's bean.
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
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.OrderMsgData;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.module.others.MsgDetailActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class MessageOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private String id;
    /**
     * Found with findViewById on the same main_view id as the injected field. The adapter, layout
     * manager and empty view are all attached through this reference.
     */
    private RecyclerView mRecyclerView;
    @InjectView(R.id.main_view)
    RecyclerView main_view;
    /**
     * Shown by setEmptyView when a refresh returns no rows. Tapping it repeats the request with
     * whatever nextPage and isRefresh currently hold.
     */
    private View notDataView;
    SpringView springView;
    private BaseQuickAdapter pullToRefreshAdapter;
    Toolbar mToolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).
                titleBar(mToolbar, false).
                statusBarDarkFont(true, 0.2f).
                init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * Keeps id in the fragment arguments, which Android restores when it recreates the fragment.
     * initListener reads it back from there.
     */
    public static MessageOrderFragment newInstance(String id) {
        MessageOrderFragment f = new MessageOrderFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initListener() {
        id = getArguments().getString("id");
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        springView = (SpringView) view.findViewById(R.id.springView_home);
        // A pull-down resets to page 1 in replace mode. The SpringView load-more callback is
        // empty; paging goes through the adapter's onLoadMoreRequested instead.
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

        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        initAdapter();
        // Inflated against the RecyclerView's parent only to get matching layout params, with
        // attach set to false. setEmptyView places it later.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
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
        if (isVisibleToUser) {
            initRequest();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            //不在最前端界面显示
            System.out.println("界面不可见");
        } else {
            //重新显示到最前端中
            System.out.println("界面可见");
        }
    }

    @Override
    protected void initData() {
    }

    protected void initRequest() {
        nextPage = 1;
        isRefresh = true;
        getCollectInfoByTypeRequest();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();

    }

    private void initAdapter() {
        // The status background is left_round only for status "0"; every other value gets
        // left_gray_round. A header of exactly four characters is split into two lines, for
        // example "ABCD" becomes "AB\nCD"; other lengths are shown as given. An empty header,
        // content or time leaves whatever text the recycled holder last showed.
        pullToRefreshAdapter = new BaseQuickAdapter<OrderMsgData.DataBean, BaseViewHolder>(R.layout.item_msg_fragment_order_home, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, OrderMsgData.DataBean item) {
                View status_view_bg = holder.getView(R.id.status_view_bg);
                if (item.getStatus().equals("0")) {
                    status_view_bg.setBackgroundResource(R.drawable.left_round);
                } else {
                    status_view_bg.setBackgroundResource(R.drawable.left_gray_round);
                }

                TextView des_tv = (TextView) holder.getView(R.id.des_tv);
                TextView status_tv = (TextView) holder.getView(R.id.status_tv);
                TextView time_tv = (TextView) holder.getView(R.id.time_tv);
                if (!TextUtils.isEmpty(item.getHeader())) {
                    String h = item.getHeader();
                    if (h.length() == 4) {
                        h = h.substring(0, 2) + "\n" + h.substring(2, h.length());
                    }
                    status_tv.setText(h);
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    des_tv.setText(item.getContent());
                }
                if (!TextUtils.isEmpty(item.getTime())) {
                    time_tv.setText(item.getTime());
                }
            }
        };
        // Load-more starts disabled. The success callback enables it only when a refresh returns a
        // full page of 10 rows.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        mRecyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), the same list the rows are rendered from, so
                // the bean matches the tapped row.
                OrderMsgData.DataBean data = (OrderMsgData.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MsgDetailActivity.class);
                intent.putExtra("bean", data);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        // Advances the page before the request. A failed request rolls the counter back.
        nextPage++;
        getCollectInfoByTypeRequest();
    }

    public void allRead() {
        // Only sends the request; the list is reloaded from that request's success callback.
        readMessageRequest();
    }

    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // Sent as a decimal string: nextPage 3 becomes "3".
        params.put("page", nextPage + "");
        post(HttpService.orderNote, params, OrderMsgData.class, false, new INetCallBack<OrderMsgData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderMsgData bean) {

                // With status 100 in refresh mode, the rows are replaced. If the response is empty
                // or null, notDataView is shown. With other statuses or a null bean, a refresh
                // clears the list.
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (isRefresh == true) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            //刷新后，数据和adapter重置，button必然disenable
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData());
                                // A page counts as full at 10 rows. For example, 7 rows calls
                                // loadMoreEnd, so no further page is requested, while 10 rows
                                // enables load-more for page 2.
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("debug ", "< 10");
                                } else {
                                    Log.e("debug ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            // On load-more a null data list is treated as the last page.
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            // The same 10-row rule applies when appending: 10 rows calls
                            // loadMoreComplete, so the next scroll asks for nextPage + 1; 3 rows
                            // or a null list calls loadMoreEnd.
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // For a status other than 100, a refresh empties the list. In both modes
                        // load-more is switched on again and nextPage keeps the value
                        // onLoadMoreRequested gave it.
                        if (isRefresh == true) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
                    // A null response is handled exactly like a status other than 100.
                    if (isRefresh == true) {
                        pullToRefreshAdapter.getData().clear();
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                    pullToRefreshAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Stops the SpringView pull indicator once the request has finished.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only load-more adjusts paging on failure. For example, a failed page 3 sets
                // nextPage back to 2 and loadMoreFail lets the user retry. A failed refresh leaves
                // nextPage at 1.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }

            }
        });
    }

    /**
     * Sends only the uid to readMessage; no message ids are included.
     */
    private void readMessageRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(HttpService.readMessage, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // callFresh drives the SpringView into a refresh, which runs onRefresh and
                        // reloads page 1.
                        springView.callFresh();
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

}
