/*
 * Shows the child categories of the category passed in the "id" and "title" extras as a
 * four-column grid below a banner image, and opens a listing screen when a tile is tapped.
 * initViews reads the extras and prepares the empty view, initAdapter builds the grid adapter and
 * its header, and initData sets up the status bar and sends the first request. getThreeCateRequest
 * posts the id to the category endpoint, and its success callback fills both the banner and the
 * adapter, replacing any earlier tiles. Which listing screen a tap opens depends on the
 * application-wide service-or-task mode, and the tapped selection is stored on the application
 * object.
 */
package com.example.administrator.rwm.module.others;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.TwoItemData;
import com.example.administrator.rwm.module.service.ServiceListActivity;
import com.example.administrator.rwm.module.task.TaskListActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;

public class TwoItemActivity extends BaseActivity {
    ImageView imageView;
    Toolbar toolbar;
    String id;
    String title;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_two_item;
    }

    @Override
    protected void initViews() {
        // The id is kept in a field because the retry click, the first request and the item click
        // all reuse it; if the extra is absent it is null and is sent as "cid" unchanged.
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list's parent is passed only for layout params (attachToRoot is false); tapping this
        // view repeats the request for the same id, so an empty result can be retried.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getThreeCateRequest(id);
            }
        });
        //初始化适配器
        initAdapter();
    }

    /**
     * 初始化相关的适配器
     */
    private void initAdapter() {

        pullToRefreshAdapter = new BaseQuickAdapter<TwoItemData.DataBean.CatesBean, BaseViewHolder>(
                R.layout.fragment_home_head_item, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, TwoItemData.DataBean.CatesBean item) {
                if (!TextUtils.isEmpty(item.getName())) {
                    holder.setText(R.id.item_txt, item.getName());
                }
                if (!TextUtils.isEmpty(item.getApp_img())) {
                    // The image URL is HttpService.IP_s followed by the relative path from the
                    // item; tiles with a blank name or image path skip that part of the binding.
                    GlideUtil.getInstance().loadImage(mContext, (ImageView) holder.getView(R.id.item_img), HttpService.IP_s+item.getApp_img(), true);
                }
            }
        };
        pullToRefreshAdapter.setEnableLoadMore(false);
        //动画只在第一次显示时播放
        pullToRefreshAdapter.isFirstOnly(true);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // This runs after the adapter exists because the header is added to it; it also sets
        // imageView, which the success callback later fills or hides.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);


        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TwoItemData.DataBean.CatesBean data = (TwoItemData.DataBean.CatesBean) adapter.getData().get(position);
                Intent intent;
                // Mode 0 opens the service list, 1 opens the task list, and any other value opens
                // the business list.
                if (RWMApplication.getInstance().getServiceOrTask() == 0) {//服务
                    intent = new Intent(mContext, ServiceListActivity.class);
                } else if (RWMApplication.getInstance().getServiceOrTask() == 1) {//任务
                    intent = new Intent(mContext, TaskListActivity.class);
                } else {//商品
                    intent = new Intent(mContext, BusinessListActivity.class);
                }
                startActivity(intent);
                // The bean holds the parent id, the tapped child's cid and name, and the parent
                // title. startActivity only queues the launch, so it is already stored when the
                // new screen reads it.
                RWMApplication.getInstance().setItemDataBean(new ItemDataBean(id, data.getCid(),data.getName(),title));
            }
        });

    }

    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_two_item_header, (ViewGroup) mRecyclerView.getParent(), false);
        imageView = (ImageView) headView.findViewById(R.id.iv);
        pullToRefreshAdapter.addHeaderView(headView);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The toolbar is looked up here rather than in initViews, just before ImmersionBar uses it
        // as the title bar.
        toolbar= (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        getThreeCateRequest(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * 获取下级分类
     */
    private void getThreeCateRequest(String cid) {
        // A progress dialog is shown before the post; onError closes it.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        post(HttpService.enterCate, params, TwoItemData.class, false,
                new INetCallBack<TwoItemData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(TwoItemData bean) {
                        // A null response or null data leaves the grid and banner as they were.
                        if (bean != null && bean.getData() != null) {
                            if (!TextUtils.isEmpty(bean.getData().getBig_img())) {
                                GlideUtil.getInstance().loadImage(mContext, imageView, HttpService.IP_s + bean.getData().getBig_img(), true);
                            } else {
                                // With no banner path the header image is hidden instead of
                                // showing an empty slot.
                                imageView.setVisibility(View.GONE);
                            }
                            // Clearing before addData makes a repeated request replace the tiles
                            // instead of appending to them; load-more is switched off again on
                            // each reload.
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            if (bean.getData().getCates() != null && bean.getData().getCates().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData().getCates());
                            } else {
                                // An empty or missing category list shows the tappable empty view,
                                // which retries the same id.
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }
                        }
                    }

                    @Override
                    public void onAfter(Object info) {

                    }

                    @Override
                    public void onError(int errorType, Exception e) {
                        dismissDialog();
                    }
                });
    }
}
