/*
 * Builds the services home tab. Its main part is a vertical, paged list of service entries from
 * the server. Above the list sits a header with a publish button, a search entry, a horizontally
 * paged 2x4 category grid with a dot indicator, and one banner image. Three independent requests
 * fill these parts: selectServiceRequest fills the list, getCateProRequest the grid and
 * getLobbyAdsRequest the banner. initData runs all three once, and a pull-to-refresh or a city
 * change runs them again with the list reset to page 1. Paging state lives in the inherited
 * nextPage and isRefresh fields: load-more advances the page and appends, while refresh replaces
 * the rows.
 */
package com.example.administrator.rwm.module.mainpage.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.AdRequsetData;
import com.example.administrator.rwm.data.HomeServiceViewPagerData;
import com.example.administrator.rwm.data.ServiceListData;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerSnapHelper;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerUtils;
import com.example.administrator.rwm.function.gridpagesnap.RecyclerViewAdapter;
import com.example.administrator.rwm.function.gridpagesnap.ScreenUtils;
import com.example.administrator.rwm.function.gridpagesnap.indicator.CirclePageIndicator;
import com.example.administrator.rwm.function.gridpagesnap.indicator.OnPageChangeListener;
import com.example.administrator.rwm.function.gridpagesnap.transform.TwoRowDataTransform;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.city.CityActivity;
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

public class HomeServiceFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private SpringView springView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Running sum of the dy values passed to onScrolled, so downward scrolls add and upward
     * scrolls subtract; it is compared against 1300 to show or hide the back-to-top button.
     */
    private int totalDy;
    Toolbar mToolbar;
    /**
     * Request code that ties the CityActivity result back to onActivityResult.
     */
    private static final int REQUEST_CITY = 1001;
    private TextView cityView;
    ImageView home_service_top_ad;
    View slide_top;
    private List<BaseFragment> fragments;
    /**
     * Page shape of the category grid: 2 rows by 4 columns gives 8 cells per page; column also
     * sets each cell to a quarter of the screen width and is passed to the indicator and the data
     * transform.
     */
    private final int row = 2;
    private final int column = 4;
    /**
     * Lays the status bar over the toolbar and asks for dark status-bar text; the ImmersionBar set
     * up here is released in onDestroy.
     */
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
        // Runs after the base teardown to release the ImmersionBar state created in immersionInit.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void findView(View view) {
        slide_top=view.findViewById(R.id.slide_top_service);
        slide_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without a smooth scroll and hides the button at once instead of
                // waiting for the scroll listener.
                mRecyclerView.scrollToPosition(0);
                mView.findViewById(R.id.slide_top_service).setVisibility(View.INVISIBLE);
            }
        });
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // 定位城市: 点击去选择城市, 选好后列表按新城市重新加载 (onActivityResult)
        cityView = (TextView) view.findViewById(R.id.home_service_city);
        // Shows the city the application last located; if it has none, the label keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(RWMApplication.getInstance().getLocationCity())) {
            cityView.setText(RWMApplication.getInstance().getLocationCity());
        }
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(mContext, CityActivity.class), REQUEST_CITY);
            }
        });
        mRecyclerView = view
                .findViewById(R.id.main_view_service);
        springView = view.findViewById(R.id.springView_home);
        // Refresh sets the page back to 1 and marks the load as a refresh, so selectServiceRequest
        // replaces the rows instead of appending; the grid and banner are reloaded too. The
        // SpringView load-more callback stays empty because paging goes through the adapter's
        // load-more.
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
        // Creates the list adapter and its header; home_service_top_ad and the grid adapter are
        // only assigned inside this call.
        initAdapter();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 900 then 500 gives 1400, which shows the button;
                // scrolling back up 200 gives 1200, which hides it again.
                totalDy = totalDy + dy;
                if (totalDy < 1300) {
                    try {
                        mView.findViewById(R.id.slide_top_service).setVisibility(View.INVISIBLE);
                    }catch (Exception e){

                    }
                } else {
                    try {
                        mView.findViewById(R.id.slide_top_service).setVisibility(View.VISIBLE);
                    }catch (Exception e){

                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // No loading placeholder is used: the page switches straight to its success state while
        // the three requests fill in content.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker that carries data counts. The returned
        // location replaces the label, and callFresh starts the SpringView refresh so everything
        // reloads from page 1. The list request reads the city from the application object, not
        // from this label.
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK && data != null) {
            cityView.setText(data.getStringExtra("location"));
            springView.callFresh();
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_service, null);
    }

    @Override
    protected void initData() {
        // First load: the grid, the first list page and the banner are requested with no ordering
        // between them, and each callback fills only its own part.
        getCateProRequest();
        selectServiceRequest();
        getLobbyAdsRequest();
    }


    /**
     * Rows are bound by the inherited handleServiceListData with 0 as its third argument. The
     * adapter starts with an empty list, and this fragment receives its load-more callbacks.
     */
    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<ServiceListData.DataBean, BaseViewHolder>(R.layout.item_service_list_constraint, new ArrayList<ServiceListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final ServiceListData.DataBean item) {
                handleServiceListData(helper, item, 0);
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Runs after the adapter is created because addHeadView attaches the header to
        // pullToRefreshAdapter.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage = nextPage + 1;
        selectServiceRequest();
    }

    RecyclerView recycler_view_grid_page;
    CirclePageIndicator indicator;
    private RecyclerViewAdapter adapter;

    private void addHeadView() {
        // Inflated against the list's parent for layout params but not attached; addHeaderView
        // then shows it above every row.
        View headView = LayoutInflater.
                from(getActivity()).
                inflate(R.layout.fragment_home_service_header, (ViewGroup) mRecyclerView.getParent(), false);
        headView.findViewById(R.id.publish_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Publishing needs a logged-in user: an empty uid opens login. Otherwise both
                // shared flags are set to 0 before AllItemActivity opens with title "s".
                if (TextUtils.isEmpty(getUid())) {
                    readyGo(LoginRwmActivity.class);
                } else {
                    RWMApplication.getInstance().setItemType(0);
                    RWMApplication.getInstance().setServiceOrTask(0);
                    readyGoWithValue(AllItemActivity.class,"title","s");
                }
            }
        });

        headView.findViewById(R.id.search_shangjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                intent.putExtra("type","0");//商服是0  任务是1
                startActivity(intent);
            }
        });

        recycler_view_grid_page = (RecyclerView) headView.findViewById(R.id.recycler_view_grid_page);
        indicator = (CirclePageIndicator) headView.findViewById(R.id.first_page_indicator);
        configSecondRecyclerView();
        home_service_top_ad = (ImageView) headView.findViewById(R.id.home_service_top_ad);
        pullToRefreshAdapter.addHeaderView(headView);
    }

    /**
     * A horizontal GridLayoutManager with span count 2 fills the grid column by column, and the
     * snap helper snaps in pages of row x column = 8 cells. On a 1080-pixel-wide screen each cell
     * is 1080 / 4 = 270 pixels, so four columns fill one screen width. The adapter starts empty;
     * getCateProRequest adds the data later.
     */
    private void configSecondRecyclerView() {
        recycler_view_grid_page.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false);
        recycler_view_grid_page.setLayoutManager(layoutManager);
        GridPagerSnapHelper snapHelper = new GridPagerSnapHelper();
        snapHelper.setRow(row).setColumn(column);
        snapHelper.attachToRecyclerView(recycler_view_grid_page);
        int itemWidth;
        itemWidth = ScreenUtils.getScreenWidth(getActivity()) / column;
        List<HomeServiceViewPagerData.DataBean> dataList = new ArrayList<HomeServiceViewPagerData.DataBean>();
        adapter = new RecyclerViewAdapter(getActivity(), dataList, itemWidth);
        recycler_view_grid_page.setAdapter(adapter);

        adapter.setClickCommonListener(new RecyclerViewAdapter.onClickCommonListener() {
            @Override
            public void onClickListener(int position) {
                // Opens the second-level category screen with the tapped cell's cid and name,
                // after setting the shared service-or-task flag to 0; position indexes the
                // adapter's own list.
                RWMApplication.getInstance().setServiceOrTask(0);
                Intent i = new Intent(mContext, TwoItemActivity.class);
                i.putExtra("id", adapter.getmDataList().get(position).getCid());
                i.putExtra("title", adapter.getmDataList().get(position).getName());
                startActivity(i);
            }

            @Override
            public void onLongClickListener(int position) {

            }
        });
        // The indicator follows the grid RecyclerView and gets the same column count as the snap
        // helper.
        indicator.setRecyclerView(recycler_view_grid_page);
        indicator.setPageColumn(column);
        indicator.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    /**
     * Loads the top-level categories with no parameters. On status 100 with a non-empty list, the
     * items go through transformAndFillEmptyData with a four-column TwoRowDataTransform, are added
     * to the grid adapter, and the indicator is redrawn. Any other status, or an empty list,
     * leaves the grid unchanged; a null response or an error only dismisses the dialog.
     */
    private void getCateProRequest() {

        HashMap<String, String> params = new HashMap<>();
        post(HttpService.stairCate, params, HomeServiceViewPagerData.class, false, new INetCallBack<HomeServiceViewPagerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeServiceViewPagerData bean) {
                if (null != bean) {
                    if (bean.getStatus() == 100) {
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            List<HomeServiceViewPagerData.DataBean> data = bean.getData();
                            data = GridPagerUtils.transformAndFillEmptyData(new TwoRowDataTransform(column), data);
                            adapter.addNewDataList(data);
                            indicator.invalidate();
                        }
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
     * Most recent non-null banner response.
     */
    AdRequsetData adRequsetData;
    /**
     * Counts banner requests made so far; it is incremented before each request and sent as the
     * count parameter.
     */
    int count;
    /**
     * 获取服务列表
     */
    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagination", nextPage + "");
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
        post(HttpService.selectService, params, ServiceListData.class, false, new INetCallBack<ServiceListData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ServiceListData bean) {
                // Stops the SpringView refresh or load animation whatever the result.
                springView.onFinishFreshAndLoad();
                if (null != bean) {
                    if (bean.getStatus() == 100) {//成功
                        // Refresh: drop the old rows and add the new page, then enable load-more
                        // only for a full page. For example, 7 items end paging, while 10 items
                        // let the adapter request page 2.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            pullToRefreshAdapter.addData(bean.getData());
                            if (bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                                Log.e("gaom ", "< 10");
                            } else {
                                Log.e("gaom ", "= 10");
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // Load-more: append whatever came back. A null list or fewer than 10
                            // items ends paging; 10 or more lets the adapter ask for the next
                            // page.
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {//失败
                        // Non-100 status: a refresh empties the list, and load-more is turned back
                        // on in either case.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }

                } else {
                    // A null response is handled like a non-100 status.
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
                // On a network error a refresh keeps the old rows. A failed load-more steps
                // nextPage back to the page already shown, and loadMoreFail shows the adapter's
                // failure state so the user can retry that page.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage = nextPage - 1;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * 获取banner
     */
    private void getLobbyAdsRequest() {
        count++;
        HashMap<String, String> params = new HashMap<>();
        params.put("count", count + "");
        params.put("type", "8");
        post(HttpService.getLobbyAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdRequsetData bean) {
                if (null != bean) {
                    adRequsetData = bean;
                    if (bean.getStatus() == 100) {
                        if (null != bean.getData()) {
                            GlideUtil.getInstance().loadBannerImage(home_service_top_ad, HttpService.IP_s + bean.getData().getPic());
                        }
                        // The handler captures this response, so each later successful load
                        // replaces it with the newer banner's handler. A tap opens WebActivity
                        // with the banner url only when is_url equals "1"; any other or empty
                        // value does nothing.
                        home_service_top_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (null != bean.getData()) {
                                    if (!TextUtils.isEmpty(bean.getData().getIs_url())) {
                                        if (bean.getData().getIs_url().equals("1")) {
                                            Intent intent = new Intent(getActivity(), WebActivity.class);
                                            intent.putExtra("url", bean.getData().getUrl());
                                            intent.putExtra("title", " ");
                                            startActivity(intent);
                                        } else {
                                            //不做跳转
                                        }
                                    }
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

}
