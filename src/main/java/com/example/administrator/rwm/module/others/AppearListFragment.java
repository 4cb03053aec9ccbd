/*
 * Lists the current user's appeals of one kind, chosen by the type string given at creation, and
 * opens a detail screen on tap. newInstance stores the type in the arguments, and initListener
 * copies it into the field. getCollectInfoByTypeRequest posts uid and type to getAppealList and
 * replaces the adapter's rows on a non-empty success. A request is sent from initData, from every
 * resume after the first, and when the empty view is tapped. Load-more is switched off and its
 * callback is empty, so each request fetches the whole list.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppearListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private View notDataView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Read from the arguments in initListener. Every request sends it, so it must be set before
     * the first request.
     */
    private String type;
    Toolbar mToolbar;

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * create a Fragment
     */
    public static AppearListFragment newInstance(String type) {

        // Arguments set on a fragment are kept when the system recreates it, so the type survives
        // recreation.
        AppearListFragment f = new AppearListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        f.setArguments(args);

        return f;
    }

    @Override
    protected void initListener() {
        // Requires the fragment to be created through newInstance; otherwise getArguments returns
        // null and this line throws.
        type = getArguments().getString("type");
        // Switches the base loading page straight to its success state, so the list container
        // shows while the request is still pending.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected void findView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Inflated against the recycler's parent for layout params but not attached. setEmptyView
        // installs it later, and tapping it sends the request again.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCollectInfoByTypeRequest();
            }
        });
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_collect_service, null);
    }


    @Override
    protected void initData() {
        getCollectInfoByTypeRequest();
    }

    private void initAdapter() {
        // Each text is set only when the field is non-empty; an empty field leaves that view's
        // current text untouched.
        pullToRefreshAdapter = new BaseQuickAdapter<InfoBean.DataBean, BaseViewHolder>(R.layout.item_appear_list,
                new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, InfoBean.DataBean item) {
                if (!TextUtils.isEmpty(item.getAdd_time()))
                    holder.setText(R.id.time, item.getAdd_time());
                if (!TextUtils.isEmpty(item.getAppeal_content()))
                    holder.setText(R.id.name, item.getAppeal_content());
                if (!TextUtils.isEmpty(item.getAppeal_status()))
                    holder.setText(R.id.status, item.getAppeal_status());
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        // With load-more off, the adapter does not call the empty onLoadMoreRequested.
        pullToRefreshAdapter.setEnableLoadMore(false);
        // Item animation plays only the first time each row appears.
        pullToRefreshAdapter.isFirstOnly(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter has no header here, so position indexes the data list directly.
                List<InfoBean.DataBean> data = adapter.getData();
                Intent intent = new Intent(getActivity(), AppealsDetailActivity.class);
                intent.putExtra("aid", data.get(position).getAid());
                intent.putExtra("isme", type);
                // An item may have no appeal_status. Cancelled appeals add the extra "type"="123"
                // for the detail screen.
                if ("已撤销".equals(data.get(position).getAppeal_status())) {
                    intent.putExtra("type", "123");
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Refreshes the list each time the fragment resumes after the first time, for example on
     * returning from the detail screen.
     */
    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
        getCollectInfoByTypeRequest();
    }

    /**
     * Response body handed to post as the target class: a numeric status, a message and a list of
     * appeal rows.
     */
    public class InfoBean {

        private int status;
        private String info;
        private List<DataBean> data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One appeal row. aid identifies it for the detail screen; the other three fields fill the
         * row and decide the cancelled extra.
         */
        public class DataBean {

            private String aid;
            private String appeal_content;
            private String appeal_status;
            private String add_time;

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getAppeal_content() {
                return appeal_content;
            }

            public void setAppeal_content(String appeal_content) {
                this.appeal_content = appeal_content;
            }

            public String getAppeal_status() {
                return appeal_status;
            }

            public void setAppeal_status(String appeal_status) {
                this.appeal_status = appeal_status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Shows a progress dialog, then posts uid and type. For example, the second tab sends type "2"
     * for the current uid.
     */
    private void getCollectInfoByTypeRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("type", type);
        post(true, HttpService.getAppealList, params, InfoBean.class, false, new INetCallBack<InfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(InfoBean bean) {

                if (bean != null) {
                    // Status 100 with rows clears the old list, notifies, then appends the new
                    // rows, so the list is replaced rather than grown. Status 100 without rows, or
                    // status 200, installs the empty view. That view appears only while the
                    // adapter holds no rows.
                    if (bean.getStatus() == 100) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.addData(bean.getData());
                        } else {
                            pullToRefreshAdapter.setEmptyView(notDataView);
                        }
                    } else if (bean.getStatus() == 200) {
                        pullToRefreshAdapter.setEmptyView(notDataView);
                    }
                } else {
                    // In this callback, only a null body dismisses the progress dialog.
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int errorNum, Exception e) {
                // A failed request leaves the current rows as they are and only closes the dialog.
                dismissDialog();
            }
        });
    }
}
