/*
 * Lists the services the current user has published, paged, with pull-to-refresh and load-more,
 * and gives each row refresh, edit, promote and delete actions. A page fetch sends the user id,
 * the page number and, when known, the located city. The response goes to the inherited handView
 * together with the adapter and the empty view. The refresh action first fetches the user's
 * remaining refresh counts, then posts the refresh only after the user confirms it in a dialog.
 * Delete goes through a popup menu and a confirmation dialog, and a successful delete triggers a
 * pull-to-refresh. The inherited nextPage and isRefresh fields carry the paging state between
 * these requests.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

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
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyRefreshData;
import com.example.administrator.rwm.data.MyServiceData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.function.blur.HintPopupWindow;
import com.example.administrator.rwm.module.personal.MengActivity;
import com.example.administrator.rwm.module.publish.EditServiceActivity;
import com.example.administrator.rwm.module.tengyun.TengyunActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.TimeUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPublishServiceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private String id;
    Toolbar mToolbar;
    public SpringView springView;
    private RecyclerView mRecyclerView;
    /**
     * Created in initAdapter; it holds MyServiceData.DataBean rows.
     */
    public BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;//空布局

    public static MyPublishServiceFragment newInstance(String id) {
        MyPublishServiceFragment f = new MyPublishServiceFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initListener() {
        // Arguments are optional here, so a fragment created without newInstance keeps id null.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {

        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = view.findViewById(R.id.main_view);

        // 暂无数据
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        // The shared empty layout gets this screen's own placeholder image.
        ImageView tip_img = notDataView.findViewById(R.id.tip_img);
        tip_img.setImageResource(R.drawable.nodata_rwfw);
        // Tapping the placeholder repeats the list request with the current page state.
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });

        springView = view.findViewById(R.id.springView_home);
        // Pull-down restarts at page 1 in replace mode. Paging comes from the adapter's
        // onLoadMoreRequested, not from SpringView.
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

        // Runs last, because the adapter attaches to mRecyclerView and needs notDataView to
        // already exist for the request callbacks.
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_refresh, null);
    }

    @Override
    protected void initData() {
    }

    public void initRequest() {
        // Loads only when the user id is non-empty and the fragment is visible to the user.
        // Otherwise the list is left untouched.
        if (!TextUtils.isEmpty(getUid()) && getUserVisibleHint()) {
            nextPage = 1;
            isRefresh = true;
            getCollectInfoByTypeRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads from page 1, subject to the checks in initRequest.
        if (isVisibleToUser) {
            initRequest();
        }
    }

    //初始化适配器
    private void initAdapter() {

        pullToRefreshAdapter = new BaseQuickAdapter<MyServiceData.DataBean, BaseViewHolder>(R.layout.item_my_service_order_accept, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, final MyServiceData.DataBean item) {

                TextView tips = (TextView) holder.getView(R.id.tips);
                // Rows are recycled, so every optional label and button is first set to GONE, and
                // then the ones this screen uses are turned back on.
                tips.setVisibility(View.GONE);
                TextView status = (TextView) holder.getView(R.id.status);
                status.setVisibility(View.GONE);
                TextView tip = (TextView) holder.getView(R.id.tip);
                tip.setVisibility(View.GONE);

                TextView tv_btn1 = holder.getView(R.id.tv_btn1);
                TextView tv_btn2 = holder.getView(R.id.tv_btn2);
                TextView tv_btn3 = holder.getView(R.id.tv_btn3);
                tv_btn1.setVisibility(View.GONE);
                tv_btn2.setVisibility(View.GONE);
                tv_btn3.setVisibility(View.GONE);

                // Refresh, edit and promote are always shown.
                tv_btn1.setVisibility(View.VISIBLE);
                tv_btn1.setText("刷新");
                tv_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the two-step refresh: query the counts, then ask for
                        // confirmation.
                        showRefreshNumRequest(item.getId(), item.getType());
                    }
                });

                tv_btn2.setVisibility(View.VISIBLE);
                tv_btn2.setText("编辑");
                tv_btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 编辑
                        Intent intent = new Intent(getActivity(), EditServiceActivity.class);
                        // The edit screen receives the service id as "sid" together with its type.
                        intent.putExtra("sid", item.getId());
                        intent.putExtra("type", item.getType());
                        startActivity(intent);
                    }
                });

                // 推广: 这条服务的腾云推广 (推广时段)
                tv_btn3.setVisibility(View.VISIBLE);
                tv_btn3.setText("推广");
                tv_btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the service id is passed to the promotion screen.
                        Intent intent = new Intent(getActivity(), TengyunActivity.class);
                        intent.putExtra("sid", item.getId());
                        startActivity(intent);
                    }
                });

                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    holder.setText(R.id.time, TimeUtils.formatData("yyyy-MM-dd HH:mm:ss", item.getFlash_time()));
                }
                // Shows the service name from the item's thr_name field.
                holder.setText(R.id.name, item.getThr_name());

                holder.getView(R.id.more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The menu holds one label and one listener, added to their lists in the
                        // same order.
                        ArrayList<String> tv_genderList = new ArrayList<>();
                        tv_genderList.add("删除");

                        ArrayList<View.OnClickListener> tv_genderclickList = new ArrayList<>();


                        View.OnClickListener deleteClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup is kept in a field so that this listener can close it
                                // before the confirmation dialog opens.
                                tv_genderPopupWindow.dismissPopupWindow();

                                // 弹出对话框
                                DialogUtil.show2Btn(mContext, "确定删除这条服务?", "删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 删除
                                        dialog.dismiss();

                                        // Deletes only after the user confirms in the dialog;
                                        // cancel just closes the dialog.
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

                        tv_genderclickList.add(deleteClickListener);


                        // A new popup is built on every tap and replaces the one the field held
                        // before.
                        tv_genderPopupWindow = new HintPopupWindow(getActivity(), tv_genderList, tv_genderclickList);
                        tv_genderPopupWindow.showPopupWindow(v, false);
                    }
                });


            }
        };

        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more starts off; it is switched on by onAfter once a page request finishes.
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        // Tapping the row body, outside its buttons, opens MengActivity with the service id, the
        // owner's uid and the type.
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            //条目位置点击监听
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyServiceData.DataBean data = (MyServiceData.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MengActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("uid", data.getUid());
                intent.putExtra("type", data.getType());
                startActivity(intent);
            }
        });

    }

    /**
     * Set each time a row's more button is tapped, and read by the delete listener to dismiss the
     * popup.
     */
    private HintPopupWindow tv_genderPopupWindow;

    // 刷新次数
    private void showRefreshNumRequest(final String tid, final String type) {

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Refresh counts belong to the user, so only uid is sent. The service id and type wait in
        // tid and type until the user confirms.
        params.put("uid", getUid());

        post(HttpService.showRefreshNum, params, MyRefreshData.class, false, new INetCallBack<MyRefreshData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyRefreshData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Both counts arrive as strings and go into the prompt as they are. For
                        // example, 3 and 1 give 剩余3次刷新，今日还有1次免费刷新.
                        String lastNum = bean.getData().getRefresh_num();
                        String freeNum = bean.getData().getFree_refresh();

                        DialogUtil.show2Btn(mContext,
                                "剩余" + lastNum + "次刷新，今日还有" + freeNum + "次免费刷新",
                                "确定刷新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The service is refreshed only after confirmation, with
                                        // the id and type captured from the tapped row.
                                        refreshServiceRequest(tid, type);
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

    //上拉加载
    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page in append mode. onError rolls nextPage back if this request
        // fails.
        nextPage++;
        isRefresh = false;
        getCollectInfoByTypeRequest();
    }

    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // This endpoint takes the page number under the key "pagination".
        params.put("pagination", "" + nextPage);

        // The city is added only when a location is known. Otherwise the request carries just uid
        // and the page.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            params.put("city", RWMApplication.getInstance().getLocationCity());
        }
        post(true, HttpService.getProsonService, params, MyServiceData.class, false, new INetCallBack<MyServiceData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyServiceData bean) {
                try {
                    // handView gets the adapter, the status, the page items and the empty view. A
                    // null response makes bean.getStatus() throw before handView runs, and the
                    // catch ignores it, so the list stays as it was.
                    handView(pullToRefreshAdapter, null, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(Object obj) {
                // Stops the pull animation and turns load-more back on once the request finishes.
                springView.onFinishFreshAndLoad();
                pullToRefreshAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only a failed load-more is rolled back and marked as failed; a failed refresh
                // keeps the existing rows.
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }

    // 刷新服务
    private void refreshServiceRequest(String sid, String type) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        // The server needs the service's type and sid along with the user's uid to refresh it.
        params.put("type", type);
        params.put("sid", sid);
        params.put("uid", getUid());

        post(HttpService.refreshService, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {
                    // The server's info text is shown whatever the status, and the list is not
                    // reloaded afterwards.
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

    // 删除服务
    private void delServiceRequest(String sid, String type) {
        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();
        // type is sent only when it is non-empty.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("sid", sid);
        params.put("uid", getUid());

        post(HttpService.delService, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                if (bean != null) {

                    if (bean.getStatus() == 100) {
                        // Status 100 starts SpringView's pull-to-refresh, whose onRefresh reloads
                        // the list from page 1. Other statuses only show the message.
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
}
