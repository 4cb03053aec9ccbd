/*
 * Shows the pending service orders for the signed-in seller as a paged, pull-to-refresh list, and
 * lets each row be accepted after a confirm dialog. Loading starts when setUserVisibleHint calls
 * initRequest, which resets nextPage and isRefresh before getOrderListRequest posts uid and page
 * to listUrl(). Pull-to-refresh, a tap on the empty view and a successful action all reset to page
 * 1 the same way, while onLoadMoreRequested advances the page. Subclasses turn this into another
 * tab by overriding listUrl and bindButtons, and reuse confirm, which sends the chosen url through
 * orderActionRequest. A logout event empties the list; initListener renews that subscription and
 * onDestroy disposes it.
 */
package com.example.administrator.rwm.module.service;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.ServiceOrderAccept;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的服务——待接单: 买家给我的服务下的、还没接的订单 (getMyServeOrderList, 分页)。
 * 每行可 "接单" (acceptOrder), 点行看订单详情。已付款一栏 (ServiceOrderOverPayFragment) 换了列表和按钮
 */
public class ServiceOrderAcceptFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private String id;
    private RecyclerView mRecyclerView;
    private View notDataView;
    Toolbar mToolbar;
    public BaseQuickAdapter pullToRefreshAdapter;
    public SpringView springView;
    /**
     * Holds the logout subscription so that initListener can drop an earlier one before
     * subscribing again, and onDestroy can end it. Without this, each call would add another
     * listener that outlives the fragment.
     */
    private Disposable loginOutDisposable;

    /**
     * Passes the id through the arguments Bundle, which the framework restores when it recreates
     * the fragment, instead of through a constructor parameter.
     */
    public static ServiceOrderAcceptFragment newInstance(String id) {
        ServiceOrderAcceptFragment fragment = new ServiceOrderAcceptFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        // Uses mToolbar as the title bar and asks for dark status-bar text.
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        // Arguments are absent when the fragment was built without newInstance; id then stays
        // null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        // 退出登录时清空列表
        if (loginOutDisposable != null) {
            // Disposing first keeps a single logout subscription alive if initListener runs more
            // than once.
            loginOutDisposable.dispose();
        }
        // The consumer is moved to the main thread because it touches the adapter and the
        // SpringView.
        loginOutDisposable = RxBus.getDefault().toObservable(LoginOutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent event) throws Exception {
                        // Clears the adapter's own list in place, then notifies so the rows
                        // vanish. The try block absorbs failures such as an event that arrives
                        // before findView has created the adapter.
                        try {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            springView.onFinishFreshAndLoad();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposing here stops the bus from calling into this fragment's views after it is
        // destroyed.
        if (loginOutDisposable != null) {
            loginOutDisposable.dispose();
            loginOutDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void findView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent with attach false, so it gets layout params
        // that fit that container without being added to it. It is passed to handView with every
        // list response.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView tip_img = notDataView.findViewById(R.id.tip_img);
        tip_img.setImageResource(R.drawable.nodata_rwfw);
        // A tap on the empty view retries from page 1 as a full refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                getOrderListRequest();
            }
        });
        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                getOrderListRequest();
            }

            @Override
            public void onLoadmore() {
            }
        });
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // A null root means the layout's root element loses its layout_ attributes.
        return inflater.inflate(R.layout.layout_refresh, null);
    }

    @Override
    protected void initData() {
    }

    /**
     * 已登录且本页可见时从第一页重新加载
     */
    public void initRequest() {
        // With no uid no request is sent, and the visibility check keeps hidden tabs from loading.
        if (!TextUtils.isEmpty(getUid()) && getUserVisibleHint()) {
            nextPage = 1;
            isRefresh = true;
            getOrderListRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the hint turns true, the list reloads from page 1, so switching back to this
        // tab refreshes it.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initRequest();
        }
    }

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ServiceOrderAccept.DataBean, BaseViewHolder>(R.layout.item_my_service_order_accept, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final ServiceOrderAccept.DataBean item) {
                // Both tips are hidden on every bind, so a recycled row never shows them. A null
                // or empty date shows as blank.
                helper.getView(R.id.tips).setVisibility(View.GONE);
                helper.getView(R.id.tip).setVisibility(View.GONE);
                helper.setText(R.id.time, TextUtils.isEmpty(item.getDate()) ? "" : item.getDate());
                helper.setText(R.id.name, item.getName());
                // bindButtons is the hook each tab overrides to set its status text and action
                // buttons.
                bindButtons(helper, item);
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more starts off, so onLoadMoreRequested cannot fire until it is switched on again.
        pullToRefreshAdapter.setEnableLoadMore(false);
        // If an item animation is set, it plays only the first time a row appears.
        pullToRefreshAdapter.isFirstOnly(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the order detail screen with this row's order id under "id".
                ServiceOrderAccept.DataBean data = (ServiceOrderAccept.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ServiceOrderDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 这一栏的状态和按钮: 接单
     */
    protected void bindButtons(BaseViewHolder helper, final ServiceOrderAccept.DataBean item) {
        // Every control's visibility is set on each bind because rows are recycled. Hiding more,
        // tv_btn2 and tv_btn3 clears whatever a previous bind left on them.
        helper.getView(R.id.more).setVisibility(View.GONE);
        helper.getView(R.id.tv_btn2).setVisibility(View.GONE);
        helper.getView(R.id.tv_btn3).setVisibility(View.GONE);
        helper.setText(R.id.status, "待接单");
        TextView tv_btn1 = helper.getView(R.id.tv_btn1);
        tv_btn1.setVisibility(View.VISIBLE);
        tv_btn1.setText("接单");
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirms first; only the dialog's OK button sends acceptOrder with this row's
                // id.
                confirm("确定接下这个订单?", "接单", HttpService.acceptOrder, item.getId());
            }
        });
    }

    /**
     * 这一栏的订单列表
     */
    protected String listUrl() {
        // getOrderListRequest reads this on every page, so an override switches both refresh and
        // load-more to another list.
        return HttpService.getMyServeOrderList;
    }

    /**
     * Shows a two-button dialog. OK dismisses it and then posts url with orderid; cancel only
     * dismisses. It is protected so that subclasses reuse it for start and complete.
     */
    protected void confirm(String msg, String ok, final String url, final String orderid) {
        DialogUtil.show2Btn(mContext, msg, ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                orderActionRequest(url, orderid);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    //接单 / 开始服务 / 完成服务
    private void orderActionRequest(String url, String orderid) {
        // Shows a progress dialog that both onSuccess and onError dismiss.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("orderid", orderid);
        post(true, url, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {
                dismissDialog();
                if (bean == null) {
                    return;
                }
                // There are two levels of result. Status 100 with data means the request was
                // handled and the outcome is inside data. data.code 100 means the action itself
                // succeeded, which reloads page 1 to show the new state. In both of those cases
                // the toast shows data.info; otherwise it shows the top-level info. A null bean
                // returns silently once the dialog is gone.
                if (bean.getStatus() == 100 && bean.getData() != null) {
                    if (bean.getData().getCode() == 100) {
                        nextPage = 1;
                        isRefresh = true;
                        getOrderListRequest();
                    }
                    showToast(bean.getData().getInfo());
                } else {
                    showToast(bean.getInfo());
                }
            }

            @Override
            public void onAfter(Object bean) {
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page before the request, and onError steps it back so a retry asks for the
        // same page. Example: nextPage 2 becomes 3; if that load fails, it returns to 2.
        nextPage++;
        isRefresh = false;
        getOrderListRequest();
    }

    //查询这一栏的服务订单
    private void getOrderListRequest() {
        // Sends uid and the page number as text. isRefresh is set by each caller just before this
        // call and decides in onError whether a failed page is rolled back.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("page", nextPage + "");
        post(true, listUrl(), params, ServiceOrderAccept.class, false, new INetCallBack<ServiceOrderAccept>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ServiceOrderAccept bean) {
                try {
                    // handView receives the adapter, the SpringView, the status, the rows and the
                    // empty view. The try block drops any failure, including a null bean.
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(Object bean) {
            }

            @Override
            public void onError(int code, Exception e) {
                // Always stops the refresh animation. Only a failed load-more decrements nextPage
                // and marks the adapter's load-more as failed, since a failed refresh already
                // asked for page 1.
                springView.onFinishFreshAndLoad();
                dismissDialog();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
