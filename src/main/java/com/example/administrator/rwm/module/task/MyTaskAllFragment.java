/*
 * Shows the signed-in user's tasks of one type as a list, loaded from the server. Each row offers
 * a paid or free "refresh", and rows not in status "2" also get edit and delete. The type is
 * passed through newInstance, stored in the arguments bundle, and read back in initListener. A
 * fetch runs when the fragment becomes visible with a non-empty uid, on pull-down, or on a tap of
 * the empty view. Each of these first resets nextPage and isRefresh, then hands the response to
 * handView. A LoginOutEvent on RxBus clears the rows, and that subscription is disposed in
 * onDestroy.
 */
package com.example.administrator.rwm.module.task;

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
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyRefreshData;
import com.example.administrator.rwm.data.MyTaskAllData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.event.LoginOutEvent;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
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
 * Describe:我的任务
 */

public class MyTaskAllFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Found in findView and given to ImmersionBar in immersionInit so the toolbar sits correctly
     * under the status bar.
     */
    Toolbar mToolbar;

    /**
     * Pull-to-refresh container: its onRefresh starts the list request, and onFinishFreshAndLoad
     * stops its animation after logout, load errors and initData.
     */
    public SpringView springView;

    private RecyclerView mRecyclerView;
    /**
     * Task type filter read from the arguments; it is sent as the "type" parameter only when
     * non-empty.
     */
    private String type;
    /**
     * Empty-state view passed to handView; tapping it reloads the first page.
     */
    private View notDataView;
    /**
     * Holds MyTaskAllData.DataBean rows; emptied when a logout event arrives.
     */
    public BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Logout subscription created in initListener and disposed in onDestroy.
     */
    private Disposable loginOutDisposable;


    /**
     * Stores type under "type" in the arguments bundle, so the value comes back from getArguments
     * when the fragment is recreated.
     */
    public static MyTaskAllFragment newInstance(String type) {
        MyTaskAllFragment f = new MyTaskAllFragment();

        Bundle args = new Bundle();
        args.putString("type", type);

        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        // Applies status-bar padding to mToolbar and asks for dark status-bar text.
        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    protected void initListener() {
        // Without arguments, type stays null and getCollectInfoByTypeRequest omits the "type"
        // parameter.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        // Shows the content page immediately; load progress is shown by springView instead of the
        // loading page.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

        // Results are observed on the main thread because the handler changes the adapter and
        // springView.
        loginOutDisposable = RxBus.getDefault().toObservable(LoginOutEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginOutEvent>() {
                    @Override
                    public void accept(LoginOutEvent testEvent) throws Exception {
                        // Any exception here, such as a null adapter or view, is ignored so a
                        // logout event cannot crash the fragment.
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
        // The RecyclerView's parent is passed only for layout params; attachToRoot is false
        // because the view is attached later through handView.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        ImageView tip_img = notDataView.findViewById(R.id.tip_img);
        tip_img.setImageResource(R.drawable.nodata_rwfw);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as pull-down refresh: back to page 1, flagged as a refresh, then
                // refetch.
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }
        });

        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                getCollectInfoByTypeRequest();
            }

            // Left empty; adapter load-more is also disabled, so only one page is ever requested.
            @Override
            public void onLoadmore() {
            }
        });

        // Must run after mRecyclerView is found above, since initAdapter attaches the adapter to
        // it.
        initAdapter();

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_refresh, null);
    }

    @Override
    protected void initData() {
        // Only stops any refresh animation; loading is triggered from setUserVisibleHint through
        // initRequest.
        springView.onFinishFreshAndLoad();
        KLog.e("lazy", "initData = " + MyTaskAllFragment.class.getName());
    }


    /**
     * Requests nothing when there is no uid or the fragment is hidden, so background tabs do not
     * fetch.
     */
    public void initRequest() {
        if (!TextUtils.isEmpty(getUid()) && getUserVisibleHint()) {
            nextPage = 1;
            isRefresh = true;
            getCollectInfoByTypeRequest();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs first so getUserVisibleHint inside initRequest already returns true.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//每次切换到该Fragment 请求接口刷新数据
            initRequest();
        }
    }


    /**
     * Row "more" popup kept in a field so the delete handler can dismiss it; replaced on every tap
     * of a "more" view.
     */
    private HintPopupWindow tv_genderPopupWindow;

    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MyTaskAllData.DataBean, BaseViewHolder>(R.layout.item_my_service_order_accept,
                new ArrayList<MyTaskAllData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, final MyTaskAllData.DataBean item) {
                // Rows are recycled, so tips and all three buttons start hidden on every bind, and
                // only the ones that apply to this item are shown again.
                TextView tips = ((TextView) holder.getView(R.id.tips));
                tips.setVisibility(View.GONE);
                TextView tip = ((TextView) holder.getView(R.id.tip));
                // For example, a count of 3 gives "已有 3 位卖家接任务".
                tip.setText("已有 " + item.getCount() + " 位卖家接任务");

                TextView tv_btn1 = ((TextView) holder.getView(R.id.tv_btn1));
                TextView tv_btn2 = ((TextView) holder.getView(R.id.tv_btn2));
                TextView tv_btn3 = ((TextView) holder.getView(R.id.tv_btn3));
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                tv_btn3.setVisibility(View.GONE);

                // Empty strings are set explicitly so a recycled row does not keep the previous
                // item's time or name.
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    holder.setText(R.id.time, item.getAdd_time());
                } else {
                    holder.setText(R.id.time, "");
                }

                if (!TextUtils.isEmpty(item.getThr_name())) {
                    holder.setText(R.id.name, item.getThr_name());
                } else {
                    holder.setText(R.id.name, "");
                }

                // A status outside "1" to "4" leaves the status text as it was on the recycled
                // view.
                switch (item.getStatus()) {
                    case "1":
                        //1未开始
                        holder.setText(R.id.status, "未开始");
                        break;
                    case "2":
                        //2进行中
                        holder.setText(R.id.status, "进行中");
                        break;
                    case "3":
                        //3已完成
                        holder.setText(R.id.status, "已完成");
                        break;
                    case "4":
                        //4卖家完成服务待自动付款/自动付款
                        holder.setText(R.id.status, "卖家完成订单等待自动付款");
                        break;
                }

                // Every row gets the refresh button; tapping it first asks the server how many
                // refreshes remain.
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn1.setText("刷新");
                tv_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showRefreshNumRequest(item.getId(), item.getType());
                    }
                });
                // Hidden by default, then shown below only for rows whose status is not "2".
                holder.getView(R.id.more).setVisibility(View.GONE);

                // Rows in progress (status "2") get neither edit nor delete; rows in any other
                // status get both.
                if (!item.getStatus().equals("2")) {
                    tv_btn2.setVisibility(View.VISIBLE);
                    tv_btn2.setText("编辑");
                    tv_btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), EditTaskActivity.class);
                            intent.putExtra("tid", item.getId());
                            intent.putExtra("type", item.getType());
                            startActivity(intent);
                        }
                    });

                    holder.getView(R.id.more).setVisibility(View.VISIBLE);
                    holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The popup pairs labels with listeners by index, so "删除" at index 0
                            // runs clickListener4.
                            ArrayList<String> tv_genderList = new ArrayList<>();
                            tv_genderList.add("删除");
                            ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<>();

                            View.OnClickListener clickListener4 = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The popup closes before the confirm dialog; the delete
                                    // request is sent only after the user chooses "删除" there.
                                    tv_genderPopupWindow.dismissPopupWindow();
                                    DialogUtil.show2Btn(mContext, "确定删除这条任务?", "删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            delServiceRequest(item.getId(), item.getType());
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                }
                            };
                            tv_genderclickList.add(clickListener4);
                            tv_genderPopupWindow = new HintPopupWindow(getActivity(), tv_genderList, tv_genderclickList);
                            tv_genderPopupWindow.showPopupWindow(v, false);


                        }
                    });
                }
            }
        };
        // The listener is registered, but load-more is disabled on the next line, matching the
        // empty onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setEnableLoadMore(false);
        // Limits the adapter's item animation to each row's first appearance.
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passing the whole bean through putExtra requires DataBean to be Serializable or
                // Parcelable.
                MyTaskAllData.DataBean data = (MyTaskAllData.DataBean) adapter.getData().get(position);

                Intent intent = new Intent(getActivity(), TaskAcceptListActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("data", data);
                startActivity(intent);

            }
        });

    }

    /**
     * Sends type, tid and uid to delTask. When the status is 100, springView.callFresh reloads the
     * list through onRefresh. Any non-null response shows its info as a toast. dismissDialog is
     * called only for a null response or an error.
     */
    private void delServiceRequest(String sid, String type) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("tid", sid);
        params.put("uid", getUid());
        post(HttpService.delTask, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        springView.callFresh();
                    }

                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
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

    /**
     * Only uid is sent. tid and type are kept for the refreshTaskRequest that runs if the user
     * confirms. For example, refresh_num "5" and free_refresh "1" show "剩余5次刷新，今日还有1次免费刷新". A
     * status other than 100 shows no dialog.
     */
    private void showRefreshNumRequest(final String tid, final String type) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(HttpService.showRefreshNum, params, MyRefreshData.class, false, new INetCallBack<MyRefreshData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyRefreshData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        String lastNum = bean.getData().getRefresh_num();
                        String freeNum = bean.getData().getFree_refresh();


                        DialogUtil.show2Btn(mContext, "剩余" + lastNum + "次刷新，今日还有" + freeNum + "次免费刷新", "确定刷新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                refreshTaskRequest(tid, type);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }


                } else {
                    dismissDialog();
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

    /**
     * Spends one refresh on task tid and shows the server's info as a toast; the list itself is
     * not reloaded.
     */
    private void refreshTaskRequest(String tid, String type) {

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("tid", tid);
        params.put("uid", getUid());
        post(HttpService.refreshTask, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    showToast(bean.getInfo());
                } else {
                    dismissDialog();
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


    /**
     * Empty because load-more is disabled in initAdapter.
     */
    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onDestroy() {
        // Disposing stops logout events from reaching this fragment's views after it is destroyed;
        // the field is nulled so the check stays valid.
        if (loginOutDisposable != null) {
            loginOutDisposable.dispose();
            loginOutDisposable = null;
        }
        super.onDestroy();
    }


    /**
     * Sends nothing without a uid. Otherwise uid is always included, and type and the
     * application's located city are added only when non-empty. A success response goes to
     * handView together with the status, data and empty view.
     */
    private void getCollectInfoByTypeRequest() {

        HashMap<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(getUid())) {
            params.put("uid", getUid());
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }

            if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
                params.put("city", RWMApplication.getInstance().getLocationCity());
            }

            post(true, HttpService.getProsonTask, params, MyTaskAllData.class, false, new INetCallBack<MyTaskAllData>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(MyTaskAllData bean) {
                    try {
                        // A null bean or a failure inside handView throws here, and the exception
                        // is ignored.
                        handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAfter(Object obj) {
                }

                @Override
                public void onError(int code, Exception e) {
                    // On error, stops the refresh animation and closes any open progress dialog.
                    springView.onFinishFreshAndLoad();
                    dismissDialog();
                }
            });

        }

    }


}
