/*
 * Shows a task feed: a vertical list of task items under one header that holds a paged category
 * grid, an ad image, and buttons to publish or search. initData and pull-to-refresh each fire
 * three independent POST requests: the category list fills the grid, a paginated task query fills
 * the list, and a lobby ad fills the image. Their responses may arrive in any order. The fields
 * nextPage and isRefresh tie refresh, load-more and the task callback together, deciding whether a
 * page replaces or extends the list. findView builds every view and adapter, so it must run before
 * initData or any request callback. A scroll listener adds up vertical movement to show or hide a
 * back-to-top button.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.AdRequsetData;
import com.example.administrator.rwm.data.HomeServiceViewPagerData;
import com.example.administrator.rwm.data.TaskListData;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerSnapHelper;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerUtils;
import com.example.administrator.rwm.function.gridpagesnap.RecyclerViewAdapter;
import com.example.administrator.rwm.function.gridpagesnap.ScreenUtils;
import com.example.administrator.rwm.function.gridpagesnap.indicator.CirclePageIndicator;
import com.example.administrator.rwm.function.gridpagesnap.indicator.OnPageChangeListener;
import com.example.administrator.rwm.function.gridpagesnap.transform.TwoRowDataTransform;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.login.LoginRwmActivity;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.others.TwoItemActivity;
import com.example.administrator.rwm.module.search.SearchActivity;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's load-more listener, so the list adapter calls onLoadMoreRequested when
 * the user reaches the end of the loaded items.
 */
public class TaskFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    private ViewPager tab_viewpager;
    /**
     * Each grid page is row by column cells, here 2 by 4. The snap helper uses both values, and
     * the grid layout manager uses row as its span count.
     */
    private final int row = 2;
    private final int column = 4;

    /**
     * immersionInit hands this toolbar to titleBar, so it is non-null only once findView has
     * assigned it.
     */
    Toolbar mToolbar;

    CirclePageIndicator indicator;
    private List<BaseFragment> fragments;
    private LinearLayoutManager linearLayoutManager;
    ImageView home_task_top_ad;


    private RecyclerView mRecyclerView;
    private SpringView springView;
    /**
     * Main task list adapter. It also owns the header view, so the grid and the ad image scroll
     * with the list.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Category grid adapter. It starts empty and getCateProRequest fills it.
     */
    private RecyclerViewAdapter adapter;
    private RecyclerView recycler_view_grid_page;
    View slide_top;

    @Override
    protected void immersionInit() {



        ImmersionBar.with(this).titleBar(mToolbar, false).statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    protected void findView(View inflate) {

        slide_top = inflate.findViewById(R.id.slide_top_task);

        // Jumps the list back to the first position and hides the button at once, without waiting
        // for the scroll listener.
        slide_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.scrollToPosition(0);
                mView.findViewById(R.id.slide_top_task).setVisibility(View.INVISIBLE);
            }
        });
        mToolbar = inflate.findViewById(R.id.toolbar);

        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.main_view_task);

        springView = inflate.findViewById(R.id.springView_home);
        // A refresh resets to page 1 and sets isRefresh so the task callback replaces the list
        // instead of appending. It also reloads the grid and the ad. onLoadmore stays empty
        // because paging goes through the adapter's load-more listener.
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                getCateProRequest();
                getLobbyAdsRequest();
            }

            @Override
            public void onLoadmore() {
            }
        });

        // Must follow the mRecyclerView lookup, because initAdapter sets its layout manager and
        // inflates the header against its parent.
        initAdapter();


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps a running sum of vertical scroll in pixels, with downward movement
                // positive. The button shows once the sum reaches 1300. For example, scrolling
                // down 1400 shows it, and scrolling back up 200 brings the sum to 1200 and hides
                // it. Any exception from the view lookup is ignored.
                totalDy += dy;
                if (totalDy < 1300) {
                    try {
                        mView.findViewById(R.id.slide_top_task).setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        mView.findViewById(R.id.slide_top_task).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
    @Override
    protected void initListener() {
        // Marks the loading page as successful right away, so the layout shows while the three
        // requests are still pending.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.fragment_home_task, null);
    }

    @Override
    protected void initData() {
        // Ends any running refresh or load animation before new requests begin.
        springView.onFinishFreshAndLoad();

        KLog.e("lazy", "initData = " + TaskFragment.class.getName());


        // These three requests do not depend on each other. Each callback updates only its own
        // part of the screen.
        getCateProRequest();
        selectServiceRequest();
        getLobbyAdsRequest();
    }

    private void initAdapter() {
        // The adapter starts with an empty list. Each row is drawn by handleServiceListData, with
        // 1 passed as its third argument.
        pullToRefreshAdapter = new BaseQuickAdapter<TaskListData.DataBean, BaseViewHolder>(R.layout.item_service_list_constraint, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder vh, TaskListData.DataBean item) {
                handleServiceListData(vh, item, 1);
            }
        };

        pullToRefreshAdapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is added before setAdapter, so it exists as the list's first item from the
        // start.
        addHeadView();

        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private void addHeadView() {
        // Inflated with the list's parent for layout parameters but not attached to it.
        // addHeaderView places it later.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_task_header, (ViewGroup) mRecyclerView.getParent(), false);

        headView.findViewById(R.id.publish_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing requires a user id. An empty one sends the user to login instead.
                if (TextUtils.isEmpty(getUid())) {
                    LoginRwmActivity.goLoginActivity(getActivity());
                } else {
                    // Stores item type 0 and serviceOrTask 1 on the application instance before
                    // opening AllItemActivity with the title value "s".
                    RWMApplication.getInstance().setItemType(0);
                    RWMApplication.getInstance().setServiceOrTask(1);
                    readyGoWithValue(AllItemActivity.class, "title", "s");
                }
            }
        });

        headView.findViewById(R.id.search_shangjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Opens search with the type extra "1".
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        recycler_view_grid_page = headView.findViewById(R.id.recycler_view_grid_page);
        indicator = (CirclePageIndicator) headView.findViewById(R.id.first_page_indicator);

        // Needs both recycler_view_grid_page and indicator, so it must come after their lookups.
        configSecondRecyclerView();
        home_task_top_ad = (ImageView) headView.findViewById(R.id.home_task_top_ad);

        pullToRefreshAdapter.addHeaderView(headView);


    }

    private void configSecondRecyclerView() {
        recycler_view_grid_page.setHasFixedSize(true);
        // A horizontal grid with row spans. Items fill each column top to bottom, then move right,
        // and the snap helper stops on whole 2-by-4 pages.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), row, LinearLayoutManager.HORIZONTAL, false);
        recycler_view_grid_page.setLayoutManager(gridLayoutManager);
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper.setRow(row).setColumn(column);
        gridPagerSnapHelper.attachToRecyclerView(recycler_view_grid_page);

        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Four cells span the screen width. For example, 1080 px gives 270 px per cell, and
        // integer division drops any remainder, so 1082 px also gives 270.
        int itemWidth = screenWidth / 4;

        List<HomeServiceViewPagerData.DataBean> dataList = new ArrayList<>();

        adapter = new RecyclerViewAdapter(getActivity(), dataList, itemWidth);
        recycler_view_grid_page.setAdapter(adapter);

        // 单击回调
        adapter.setClickCommonListener(new RecyclerViewAdapter.onClickCommonListener() {
            @Override
            public void onClickListener(int position) {
                RWMApplication.getInstance().setServiceOrTask(1);
                Intent i = new Intent(mContext, TwoItemActivity.class);
                // position indexes the adapter's current list, which is the transformed list set
                // by getCateProRequest. The category id and name from that entry go to
                // TwoItemActivity.
                i.putExtra("id", adapter.getmDataList().get(position).getCid());
                i.putExtra("title", adapter.getmDataList().get(position).getName());
                startActivity(i);
            }

            // 长按回调
            @Override
            public void onLongClickListener(int position) {
            }
        });
        // The indicator follows the grid's scrolling and counts pages with 4 columns per page.
        indicator.setRecyclerView(recycler_view_grid_page);
        indicator.setPageColumn(4);


        // 设置页面滑动监听器
        indicator.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    private void getCateProRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Posts with no parameters.
        post(HttpService.stairCate, params, HomeServiceViewPagerData.class, false, new INetCallBack<HomeServiceViewPagerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeServiceViewPagerData data) {

                if (data != null) {
                    // Status 100 counts as success. A null or empty list leaves the grid as it
                    // was.
                    if (data.getStatus() == 100 && data.getData() != null && data.getData().size() > 0) {
                        List<HomeServiceViewPagerData.DataBean> data1 = data.getData();
                        // The list goes through TwoRowDataTransform(4) and
                        // transformAndFillEmptyData before display. invalidate redraws the
                        // indicator for the new page count.
                        data1 = GridPagerUtils.transformAndFillEmptyData(new TwoRowDataTransform(4), data1);
                        adapter.addNewDataList(data1);
                        indicator.invalidate();
                    }
                } else {
                    // Here dismissDialog runs only when the response is null.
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
     * Holds the last non-null ad response. Only getLobbyAdsRequest writes it.
     */
    AdRequsetData adRequsetData;

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the page number and time sorting. Each location field is added only when
        // non-empty, so the server gets no key rather than an empty value.
        params.put("pagination", nextPage + "");
        params.put("sort_type", "TIME");
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLatitude())) {
            params.put("lat", RWMApplication.getInstance().getLatitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLongitude())) {
            params.put("log", RWMApplication.getInstance().getLongitude());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getCitycode())) {
            params.put("city_code", RWMApplication.getInstance().getCitycode());
        }
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            params.put("city", RWMApplication.getInstance().getLocationCity());
        }
        if (!TextUtils.isEmpty(getUid())) {
            params.put("userid", getUid());
        }
        post(HttpService.selectTask, params, TaskListData.class, false, new INetCallBack<TaskListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(TaskListData beanUserAttr) {
                // Stops the refresh or load animation on every success path, before the status is
                // checked.
                springView.onFinishFreshAndLoad();
                if (beanUserAttr != null) {
                    if (beanUserAttr.getStatus() == 100) {
                        if (isRefresh) {
                            // Refresh path: clear the list, add page 1, and allow more loading
                            // only if the page is full. Ten items counts as a full page. For
                            // example, 7 items calls loadMoreEnd, while 10 items re-enables
                            // load-more so the next scroll to the end requests page 2.
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();


                            pullToRefreshAdapter.setEnableLoadMore(false);
                            pullToRefreshAdapter.addData(beanUserAttr.getData());
                            if (beanUserAttr.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                                Log.e("tasklist ", "< 10");
                            } else {
                                Log.e("tasklist ", "= 10");
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // Append path: fewer than 10 new items marks the end of the data.
                            // Otherwise loadMoreComplete lets the next page be requested.
                            pullToRefreshAdapter.addData(beanUserAttr.getData());
                            if (beanUserAttr.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // A status other than 100 empties the list on refresh and keeps load-more
                        // enabled.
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
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {

                // A failed load-more rolls nextPage back and shows the adapter's retry state. For
                // example, a failed page 3 resets to 2, and the retry increments back to 3. A
                // failed refresh keeps nextPage at 1.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Counts ad requests made by this fragment. Because it increments first, the first request
     * sends 1 and each refresh sends the next number.
     */
    int count;

    private void getLobbyAdsRequest() {
        count++;
        HashMap<String, String> params = new HashMap<>();
        params.put("count", count + "");
        params.put("type", "7");

        post(HttpService.getLobbyAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdRequsetData bean) {

                if (bean != null) {
                    adRequsetData = bean;
                    if (bean.getStatus() == 100) {
                        // The image URL is HttpService.IP_s followed by the returned picture path.
                        // Each successful response installs a new click listener that replaces the
                        // previous one.
                        GlideUtil.getInstance().loadBannerImage(home_task_top_ad, HttpService.IP_s + bean.getData().getPic());
                        home_task_top_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap opens WebActivity only when is_url equals "1". The page
                                // title is a single space.
                                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getIs_url()) && bean.getData().getIs_url().equals("1")) {
                                    Intent intent = new Intent(getActivity(), WebActivity.class);
                                    intent.putExtra("url", bean.getData().getUrl());
                                    intent.putExtra("title", " ");
                                    startActivity(intent);
                                }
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
     * Sum of all vertical scroll deltas since the listener was added. The back-to-top click does
     * not reset it.
     */
    private int totalDy;


}
