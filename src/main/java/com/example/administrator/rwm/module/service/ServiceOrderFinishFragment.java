/*
 * Shows a paged list of the signed-in user's completed service orders, loaded from
 * getMyServeDoneOrder and handed to handView together with an empty-state view. Pull-to-refresh, a
 * tap on the empty view, or the page becoming visible with a non-empty uid all set nextPage to 1
 * and isRefresh to true, then run getCollectInfoByTypeRequest. Load-more moves nextPage forward,
 * and onError moves it back. A logout event clears the rows. Each row opens the order detail, and
 * its "more" button opens a one-entry popup that leads to the appeal screen. Scan results for
 * request codes 2002 and 2003 are confirmed in a dialog and posted as order actions; on success,
 * springView.callFresh reloads the list.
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
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.module.others.AppealsActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceOrderFinishFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "id" argument in initListener; it stays null when the fragment was created
     * without arguments.
     */
    private String id;

    private RecyclerView mRecyclerView;
    /**
     * A new popup is built on each "more" tap and kept here so the menu entry's listener can
     * dismiss it after starting the appeal screen.
     */
    private HintPopupWindow tv_genderPopupWindow;


    /**
     * Given to handView with every list reply; a tap on it requests page 1 again.
     */
    private View notDataView;

    Toolbar mToolbar;

    /**
     * Puts the id in the arguments bundle so that Android restores it if it recreates the
     * fragment.
     */
    public static ServiceOrderFinishFragment newInstance(String id) {
        ServiceOrderFinishFragment fragment = new ServiceOrderFinishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void initListener() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }

        // The content page is shown at once; the rows arrive later from the network request.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

        // Clears the list on logout so the previous user's orders are not left on screen. Without
        // the catch, an exception thrown in the consumer, for example from a null adapter, would
        // end the RxJava subscription through its error path, and later logout events would then
        // be missed.
        RxBus.getDefault().toObservable(LoginOutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent testEvent) throws Exception {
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
    protected void findView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve but the view is not added to the hierarchy yet.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView tip_img = notDataView.findViewById(R.id.tip_img);
        tip_img.setImageResource(R.drawable.nodata_rwfw);
        // Acts as a retry: a tap reloads from page 1 as a full refresh.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;

                getCollectInfoByTypeRequest();
            }
        });
        springView = (SpringView) view.findViewById(R.id.springView_home);
        // Pull-down restarts at page 1. The spring footer's load-more callback does nothing, so
        // paging can only come through the adapter's load-more listener.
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

        initAdapter();
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with a null parent, so the root layout params in layout_refresh are not
        // applied.
        return inflater.inflate(R.layout.layout_refresh, null);
    }

    @Override
    protected void initData() {
    }

    /**
     * Requests nothing when the uid is empty or the page is hidden; otherwise it always reloads
     * from page 1 rather than appending.
     */
    public void initRequest() {
        if (!TextUtils.isEmpty(getUid()) && getUserVisibleHint()) {
            nextPage = 1;
            isRefresh = true;

            getCollectInfoByTypeRequest();
        }
    }

    /**
     * A pager calls this on tab changes, so each time this page becomes visible the list is
     * requested again; becoming hidden triggers no request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initRequest();
        }
    }

    /**
     * Public and shared by the logout handler, handView and the order-action callbacks.
     */
    public BaseQuickAdapter pullToRefreshAdapter;
    public SpringView springView;

    private void initAdapter() {
        // Rows are recycled, so every bind hides the tips and all three action buttons again. The
        // status text is fixed, and the time is written only when the date is non-empty.
        pullToRefreshAdapter = new BaseQuickAdapter<ServiceOrderAccept.DataBean, BaseViewHolder>(R.layout.item_my_service_order_accept, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, ServiceOrderAccept.DataBean item) {

                TextView tips = helper.getView(R.id.tips);
                tips.setVisibility(View.GONE);

                TextView tip = helper.getView(R.id.tip);
                tip.setVisibility(View.GONE);

                TextView tv_btn1 = helper.getView(R.id.tv_btn1);
                TextView tv_btn2 = helper.getView(R.id.tv_btn2);
                TextView tv_btn3 = helper.getView(R.id.tv_btn3);

                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                tv_btn3.setVisibility(View.GONE);

                helper.setText(R.id.status, "已完成");
                if (!TextUtils.isEmpty(item.getDate())) {
                    helper.setText(R.id.time, item.getDate());
                }
                helper.setText(R.id.name, item.getName());

                // The label list and the listener list are matched by index: one label, "申诉", and
                // one listener that opens AppealsActivity with the order id and identity "1".
                helper.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> tv_genderList = new ArrayList<>();
                        tv_genderList.add("申诉");

                        ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<>();
                        View.OnClickListener clickListener4 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), AppealsActivity.class);
                                intent.putExtra("orderid", item.getId());
                                intent.putExtra("identity", "1");
                                startActivity(intent);

                                tv_genderPopupWindow.dismissPopupWindow();
                            }
                        };
                        tv_genderclickList.add(clickListener4);

                        tv_genderPopupWindow = new HintPopupWindow(getActivity(), tv_genderList, tv_genderclickList);
                        tv_genderPopupWindow.showPopupWindow(v, false);
                    }
                });
            }
        };
        // The listener is registered, but load-more is switched off on the next line, so
        // onLoadMoreRequested fires only after it is enabled again.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);//true为默认开启加载更多
        // With isFirstOnly(true), the adapter plays its item animation only the first time a row
        // appears.
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        // The position indexes the adapter's data list, and the order's id is passed to
        // ServiceOrderDetailActivity under "id".
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ServiceOrderAccept.DataBean data = (ServiceOrderAccept.DataBean) adapter.getData().get(position);

                Intent intent = new Intent(ServiceOrderFinishFragment.this.getActivity(), ServiceOrderDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2002) {//确定开始任务
            if (data != null && data.getStringExtra("id") != null) {//扫描 确定开始任务
                DialogUtil.show2Btn(mContext, "确定扫码，任务立即开始", "确定扫码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startOrderByOrderidOrder(data.getStringExtra("id"));
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

        } else if (requestCode == 2003) {//确认任务完成，同意转入商家账户
            if (data != null && data.getStringExtra("id") != null) {//扫描 确认任务完成，同意转入商家账户
                DialogUtil.show2Btn(mContext, "确定扫码，表示您已确认任务完成，任务金将转入卖家账户，且不可撤销", "确定扫码", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        scanCodeReceMoneyOrder(data.getStringExtra("id"));
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    //完成订单
    private void completeOrderOrder(final String id) {
        // Posts uid and orderid. A null reply only closes the dialog. With outer status 100 and
        // inner code 100, callFresh triggers onRefresh, which reloads page 1, and the inner info
        // is shown. With status 100 and code 200 there is no reload, but the inner info is still
        // shown. Any other status shows the outer info. onAfter always stops the spring animation.
        showProgressDialog1();

        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("orderid", id);
        post(true, HttpService.completeOrder, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();


                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            springView.callFresh();
                        }
                        showToast(bean.getData().getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    //扫码完成
    private void scanCodeReceMoneyOrder(final String id) {
        // Same reply handling as completeOrderOrder, against scanCodeReceMoney; it is reached from
        // the 2003 confirm dialog.
        showProgressDialog1();

        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("orderid", id);
        post(true, HttpService.scanCodeReceMoney, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();


                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            springView.callFresh();
                        }
                        showToast(bean.getData().getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    //扫码开始接口
    private void startOrderByOrderidOrder(final String id) {
        // Same reply handling as completeOrderOrder, against startOrderByOrderid; it is reached
        // from the 2002 confirm dialog.
        showProgressDialog1();

        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("orderid", id);
        post(true, HttpService.startOrderByOrderid, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();


                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            springView.callFresh();
                        }
                        showToast(bean.getData().getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    //删除订单
    private void deleteServiceOrder(final int layoutPosition, final ServiceOrderAccept.DataBean item) {
        // On success, removes the row at layoutPosition locally instead of reloading. The position
        // is captured when the request starts, so it must still point at the same row when the
        // reply arrives.
        showProgressDialog1();

        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("orderid", item.getId());
        post(true, HttpService.deleteMyOrder, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();


                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            pullToRefreshAdapter.remove(layoutPosition);
                        }
                        showToast(bean.getData().getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    //接单接口
    private void acceptServiceOrder(final ServiceOrderAccept.DataBean item) {
        // On success, re-runs the list request with the current nextPage and isRefresh values,
        // which are not reset to page 1 first.
        showProgressDialog1();

        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("orderid", item.getId());
        post(true, HttpService.acceptOrder, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoInfoBean bean) {

                dismissDialog();


                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean.getData().getCode() == 100) {
                            getCollectInfoByTypeRequest();
                        }
                        showToast(bean.getData().getInfo());
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object bean) {

                springView.onFinishFreshAndLoad();

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });

    }

    /**
     * isRefresh false marks the request as a page append. For example, with page 1 shown, nextPage
     * becomes 2; if that request fails, onError sets it back to 1.
     */
    @Override
    public void onLoadMoreRequested() {

        nextPage++;

        isRefresh = false;
        getCollectInfoByTypeRequest();

    }

    //查询已完成的服务订单
    private void getCollectInfoByTypeRequest() {
        // The page goes out as a string, so nextPage 3 is sent as "3".
        HashMap params = new HashMap<String, String>();
        params.put("uid", getUid());
        params.put("page", nextPage + "");

        post(true, HttpService.getMyServeDoneOrder, params, ServiceOrderAccept.class, false, new INetCallBack<ServiceOrderAccept>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ServiceOrderAccept bean) {
                // Any exception, such as one from a null reply, is ignored here.
                try {
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {

                }
            }

            // Left empty on this request, unlike the order actions, which stop the spring
            // animation in onAfter.
            @Override
            public void onAfter(Object bean) {

            }

            @Override
            public void onError(int code, Exception e) {
                // On a network error the animation and the dialog are cleared and a failed
                // load-more rolls the page back. The rows already shown stay.
                springView.onFinishFreshAndLoad();
                dismissDialog();
                if (!isRefresh) {
                    nextPage--;
                    // Tells the adapter the load-more failed, so its footer can offer another try
                    // at the restored page.
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
