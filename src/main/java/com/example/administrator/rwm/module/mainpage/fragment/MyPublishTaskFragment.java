/*
 * Shows a list of the current user's tasks in a RecyclerView wrapped by a SpringView that supports
 * pull-down refresh. findView binds the views, wires the refresh listener and builds the adapter.
 * initData and each pull-down refresh call getCollectInfoByTypeRequest. That method posts the uid
 * and, when known, the located city. A reply with status 100 replaces the adapter rows, and
 * onAfter ends the refresh animation. Load-more is switched off, so every row comes from a single
 * request.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MyServiceData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPublishTaskFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    Toolbar mToolbar;


    /**
     * Read from the "id" argument in initListener; stays null when the fragment was created
     * without arguments.
     */
    private String id;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private SpringView springView;

    /**
     * Puts the id in the arguments Bundle rather than a field, because Android restores arguments
     * when it re-creates the fragment.
     */
    public static MyPublishTaskFragment newInstance(String id) {
        MyPublishTaskFragment fragment = new MyPublishTaskFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void immersionInit() {
        // Uses mToolbar, which findView assigns, to pad the title bar below the status bar.
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void initListener() {
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        // Shows the content page at once; rows appear later, when the request's reply arrives.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        springView = (SpringView) view.findViewById(R.id.springView_home);
        // On pull-down, nextPage goes back to 1 and isRefresh is set before the same request is
        // sent again; pull-up does nothing.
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
        // Inflated with no parent, so the base class decides where the returned view is attached.
        return inflater.inflate(R.layout.layout_refresh, null);
    }

    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Each row shows add_time in the gender view and content in the name view; a null or empty
        // value leaves that view's current text unchanged.
        pullToRefreshAdapter = new BaseQuickAdapter<MyServiceData.DataBean, BaseViewHolder>(R.layout.item_my_service, new ArrayList<MyServiceData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, MyServiceData.DataBean item) {
                if (!TextUtils.isEmpty(item.getAdd_time())) {
                    helper.setText(R.id.gender, item.getAdd_time());
                }
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.name, item.getContent());
                }
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // Load-more is off, so the library never calls onLoadMoreRequested.
        pullToRefreshAdapter.setEnableLoadMore(false);
        // Item animation, if enabled, plays only the first time a row appears, not each time it
        // scrolls back in.
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {

    }


    private void getCollectInfoByTypeRequest() {
        // The dialog opened here is closed only on the paths described in onSuccess and in
        // onError.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        // The city parameter is sent only when the application has a non-empty located city;
        // otherwise the key is left out.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity()))
            params.put("city", RWMApplication.getInstance().getLocationCity());
        // The reply is parsed into MyServiceData and handed to the callback below.
        post(true, HttpService.getProsonTask, params, MyServiceData.class, false, new INetCallBack<MyServiceData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MyServiceData bean) {
                // Only status 100 replaces the rows. Any other status shows the server's info text.
                // The dialog is dismissed here only when bean is null, and in onError.
                if (bean != null) {
                    if (bean.getStatus() == 100) {

                        // setNewData replaces the list, so a refresh shows each row once.
                        pullToRefreshAdapter.setNewData(bean.getData());
                    } else {
                        showToast(bean.getInfo());
                    }
                } else
                    dismissDialog();

            }

            @Override
            public void onAfter(Object obj) {
                // Stops the SpringView's refresh animation.
                springView.onFinishFreshAndLoad();
            }

            @Override
            public void onError(int Code, Exception e) {
                dismissDialog();
            }
        });
    }
}
