/*
 * Shows a merchant directory: a header with a search entry, a horizontally paged category grid and
 * a top ad banner, above a two-column list of merchants with badge icons. Three requests fill it:
 * categories, the ad and a page of merchants. initData fires all three. Pull-to-refresh resets to
 * page 1 and fires them again. Paging shares nextPage and isRefresh. onLoadMoreRequested advances
 * the page, the merchant response either replaces or appends depending on isRefresh, and a failed
 * load-more rolls the page back. The header views must exist before any response arrives, because
 * the callbacks write into them.
 */
package com.example.administrator.rwm.module.others;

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
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.AdRequsetData;
import com.example.administrator.rwm.data.HomeServiceViewPagerData;
import com.example.administrator.rwm.data.MerchantData;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerSnapHelper;
import com.example.administrator.rwm.function.gridpagesnap.GridPagerUtils;
import com.example.administrator.rwm.function.gridpagesnap.RecyclerViewAdapter;
import com.example.administrator.rwm.function.gridpagesnap.ScreenUtils;
import com.example.administrator.rwm.function.gridpagesnap.indicator.CirclePageIndicator;
import com.example.administrator.rwm.function.gridpagesnap.indicator.OnPageChangeListener;
import com.example.administrator.rwm.function.gridpagesnap.transform.TwoRowDataTransform;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.module.search.SearchActivity;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as the list adapter's load-more listener, so scrolling to the end of the merchant
 * list calls onLoadMoreRequested.
 */
public class BusinessHomeFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Despite its name, this is a two-column GridLayoutManager for the merchant list.
     */
    private GridLayoutManager linearLayoutManager;
    private RecyclerView recycler_view_grid_page;
    /**
     * Feeds the paged category grid in the header; getCateProRequest fills it.
     */
    private RecyclerViewAdapter adapter;

    private ViewPager tab_viewpager;
    CirclePageIndicator indicator;

    private List<BaseFragment> fragments;
    private SpringView springView;
    /**
     * Incremented before each ad request and sent as the count parameter, so the first request
     * sends "1" and each refresh sends the next number.
     */
    int count;
    /**
     * row and column define one grid page of 2 × 4 = 8 cells; the snap helper, cell width,
     * indicator and data transform all use them.
     */
    private final int row = 2;
    private final int column = 4;
    AdRequsetData adRequsetData;
    ImageView home_bussiness_top_ad;
    Toolbar mToolbar;

    public BusinessHomeFragment() {

    }
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(mToolbar, false)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View view) {
        setTitle("商家库");
        mToolbar = view.findViewById(R.id.toolbar);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        springView = (SpringView) view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1 and sets isRefresh, so the merchant response
                // replaces the list instead of appending to it.
                nextPage = 1;
                isRefresh = true;
                merchantLibraryRequest();
                getCateProRequest();
                getLobbyAdsRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Builds the adapter and header views that every request callback later writes into.
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Shows the success state at once, so the page is visible before any response arrives.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_home_business, null);
    }

    @Override
    protected void initData() {
        getCateProRequest();//首页的二级分类
        merchantLibraryRequest();
        getLobbyAdsRequest();
    }


    //商家列表，每项显示认证图标
    private void initAdapter() {
        // Binds one merchant card: name, avatar, a side spacer and a horizontal strip of badge
        // icons.
        pullToRefreshAdapter = new BaseQuickAdapter<MerchantData.DataBean ,BaseViewHolder>(R.layout.item_business,new ArrayList()) {
            private RecyclerView recycler_view;
            @Override
            protected void convert(BaseViewHolder helper, MerchantData.DataBean item) {
                helper.setText(R.id.name, item.getNick_name());
                GlideUtil.getInstance().loadBannerImage((ImageView) helper.getView(R.id.image), HttpService.IP_s + item.getHead_pic());
                helper.getView(R.id.view_left).setVisibility(View.GONE);
                helper.getView(R.id.view_right).setVisibility(View.GONE);
                // The layout position counts the header at 0, so the first merchant (position 1)
                // shows view_left and the second (position 2) shows view_right. Both spacers are
                // hidden first because views are recycled.
                if (helper.getLayoutPosition() % 2 == 0) {
                    helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
                }
                // A fresh layout manager and an empty badge adapter are created on every bind, so
                // a recycled row never shows the previous merchant's badges.
                recycler_view = helper.getView(R.id.recycler_view);
                LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(mgr);
                MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), new ArrayList<Integer>());
                recycler_view.setAdapter(mAdapter);
                // If any flag is null, equals throws and the catch skips the rest, leaving that
                // row's badge adapter empty.
                try {
                    ArrayList<Integer> arrayList = new ArrayList<>();
                    // A flag counts only when it equals "1", and the order of these checks fixes
                    // the badge order.
                    if (item.getIs_sxxz().equals("1")) arrayList.add(R.drawable.i_shouxi);
                    if (item.getIs_safe().equals("1")) arrayList.add(R.drawable.i_baozhengjin);
                    if (item.getIs_real_name().equals("1")) arrayList.add(R.drawable.i_shimingrenzheng);
                    if (item.getIs_business().equals("1")) arrayList.add(R.drawable.i_yingyezhizhao);
                    if (item.getIs_zhima().equals("1")) arrayList.add(R.drawable.i_zhimaxinyong);
                    if (item.getIs_alipay().equals("1")) arrayList.add(R.drawable.i_zhifubao);
                    if (item.getType().equals("1")) arrayList.add(R.drawable.i_shangjia);
                    if (item.getIs_head().equals("1")) arrayList.add(R.drawable.i_touxiang);
                    if (item.getIs_weixin().equals("1")) arrayList.add(R.drawable.i_weixin);
                    if (item.getIs_qq().equals("1")) arrayList.add(R.drawable.i_qq);
                    if (item.getIs_weibo().equals("1")) arrayList.add(R.drawable.i_weibo);
                    List<Integer> integers;
                    // At most six badges are kept. For example, with eight flags set, the last two
                    // added in the order above are dropped.
                    if (arrayList.size() > 6) {
                        integers = arrayList.subList(0, 6);
                    } else {
                        integers = arrayList;
                    }
                    mAdapter.addData(integers);
                    // Visibility is set in both branches because the row may be recycled from one
                    // that had the other state.
                    if (integers.size() == 0) {
                        recycler_view.setVisibility(View.GONE);
                    } else {
                        recycler_view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MerchantData.DataBean> list = adapter.getData();
                // Opens the merchant's page, passing its uid under the key "id".
                readyGoWithValue(MyMengActivity.class, "id", list.get(position).getUid());
            }
        });
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is attached before the adapter is set on the RecyclerView, so it takes the
        // first position.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }
    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh makes the next merchant response append rather than replace.
        isRefresh = false;
        // Pull-to-refresh is disabled during a page load so a refresh cannot reset nextPage and
        // isRefresh mid-request; it is turned back on when the merchant request finishes.
        springView.setEnabled(false);
        // The page is advanced before the request; onError decrements it again if the request
        // fails.
        nextPage++;
        merchantLibraryRequest();
    }

    private void addHeadView() {
        // The header is inflated against the RecyclerView's parent for layout params, but not
        // attached there.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_business_header, (ViewGroup) mRecyclerView.getParent(), false);
        headView.findViewById(R.id.publish_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("功能即将开放");
            }
        });
        headView.findViewById(R.id.search_shangjia).setOnClickListener(new View.OnClickListener() {//搜索商家
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchActivity.class);
                // Tells SearchActivity to search with type "2".
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        //头部可左右翻页的分类网格
        recycler_view_grid_page = (RecyclerView) headView.findViewById(R.id.recycler_view_grid_page);
        indicator = (CirclePageIndicator) headView.findViewById(R.id.first_page_indicator);
        configSecondRecyclerView();
        // getLobbyAdsRequest later loads the banner image and its click target into this view.
        home_bussiness_top_ad = (ImageView) headView.findViewById(R.id.home_bussiness_top_ad);
        pullToRefreshAdapter.addHeaderView(headView);
    }
    private void configSecondRecyclerView() {//首页的二级分类
        recycler_view_grid_page.setHasFixedSize(true);
        // A horizontal grid with two rows fills each column top to bottom before moving right.
        // getCateProRequest therefore runs the data through a transform before showing it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), row, GridLayoutManager.HORIZONTAL, false);
        recycler_view_grid_page.setLayoutManager(gridLayoutManager);
        // Snaps scrolling to whole pages of row × column cells.
        GridPagerSnapHelper gridPagerSnapHelper = new GridPagerSnapHelper();
        gridPagerSnapHelper.setRow(row).setColumn(column);
        gridPagerSnapHelper.attachToRecyclerView(recycler_view_grid_page);
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Each cell is a quarter of the screen width, so four columns fill one page. For example,
        // a 1080 px screen gives 270 px per cell.
        int itemWidth = screenWidth / column;
        List<HomeServiceViewPagerData.DataBean> dataList = new ArrayList<>();
        adapter = new RecyclerViewAdapter(getActivity(), dataList, itemWidth);
        recycler_view_grid_page.setAdapter(adapter);
        adapter.setClickCommonListener(new RecyclerViewAdapter.onClickCommonListener() {
            @Override
            public void onClickListener(int position) {
                // Sets the application-wide service-or-task mode to 2 before opening the category
                // screen.
                RWMApplication.getInstance().setServiceOrTask(2);
                Intent i = new Intent(mContext, TwoItemActivity.class);
                i.putExtra("id", adapter.getmDataList().get(position).getCid());
                i.putExtra("title", adapter.getmDataList().get(position).getName());
                startActivity(i);

            }

            @Override
            public void onLongClickListener(int position) {

            }
        });
        // The indicator follows the grid's scrolling, using the column count per page.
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
     * 获取广告请求
     *
     * count	当前第几次请求
     * type	type为9显示顶部广告栏
     */
    private void getLobbyAdsRequest() {
        // The count grows on every call, including each refresh.
        count++;
        HashMap<String, String> params = new HashMap<>();
        params.put("count", count + "");
        params.put("type", "9");
        post(HttpService.getLobbyAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final AdRequsetData bean) {
                // A null response only dismisses the dialog; the banner keeps whatever it showed
                // before.
                if (bean != null) {
                    adRequsetData = bean;
                    if (bean.getStatus() == 100 && bean.getData() != null) {
                        // The banner is only loaded when the response carries ad data.
                        GlideUtil.getInstance().loadBannerImage(home_bussiness_top_ad, HttpService.IP_s +bean.getData().getPic());
                        // A new click listener replaces the old one on each successful response
                        // and captures that response's data.
                        home_bussiness_top_ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The banner opens a web page only when is_url is "1"; otherwise
                                // the tap does nothing.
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
     * 获取一级分类 和 二级分类
     */
    private void getCateProRequest() {
        // The category request sends no parameters.
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.stairCate, params, HomeServiceViewPagerData.class, false, new INetCallBack<HomeServiceViewPagerData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HomeServiceViewPagerData bean) {
                if (bean != null) {
                    // Status 100 with a non-empty list is the only case that updates the grid.
                    if (bean.getStatus() == 100 && bean.getData() != null && bean.getData().size() > 0) {
                        List<HomeServiceViewPagerData.DataBean> data = bean.getData();
                        // The list is passed through GridPagerUtils.transformAndFillEmptyData with
                        // a TwoRowDataTransform for four columns before it reaches the grid
                        // adapter.
                        data = GridPagerUtils.transformAndFillEmptyData(new TwoRowDataTransform(column), data);
                        adapter.addNewDataList(data);
                        // Redraws the indicator after the grid's data has changed.
                        indicator.invalidate();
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
     * 商家库 列表
     *
     * city	用户所在城市
     * page	页面
     */
    private void merchantLibraryRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the app's stored location city and the current page number.
        params.put("city", RWMApplication.getInstance().getLocationCity());
        params.put("page", nextPage + "");
        post(HttpService.merchantLibrary, params, MerchantData.class, false, new INetCallBack<MerchantData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MerchantData bean) {
                // Each success stops the SpringView animation and re-enables pull-to-refresh,
                // undoing the disable done in onLoadMoreRequested.
                springView.onFinishFreshAndLoad();
                springView.setEnabled(true);
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        if (bean != null) {
                            if (bean.getStatus() == 100) {
                                // On refresh, the list is cleared and load-more is switched off
                                // while the new page is added. It is switched back on only when a
                                // full page arrived.
                                if (isRefresh) {
                                    pullToRefreshAdapter.getData().clear();
                                    pullToRefreshAdapter.notifyDataSetChanged();
                                    pullToRefreshAdapter.setEnableLoadMore(false);
                                    pullToRefreshAdapter.addData(bean.getData());
                                    // Pages hold ten merchants, so a shorter page is treated as
                                    // the last one. For example, seven items call loadMoreEnd,
                                    // while ten re-enable load-more.
                                    if (bean.getData().size() < 10) {
                                        pullToRefreshAdapter.loadMoreEnd();
                                        Log.e("merchant ", "< 10");
                                    } else {
                                        Log.e("merchant ", "= 10");
                                        pullToRefreshAdapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    if (bean.getData() != null) {
                                        pullToRefreshAdapter.addData(bean.getData());
                                    }
                                    // On load-more, a null page or fewer than ten items ends
                                    // paging. Exactly ten calls loadMoreComplete, so the next page
                                    // can be requested.
                                    if (bean.getData() == null || bean.getData().size() < 10) {
                                        pullToRefreshAdapter.loadMoreEnd();
                                    } else {
                                        pullToRefreshAdapter.loadMoreComplete();
                                    }
                                }
                            } else {
                                // With a non-100 status, a refresh empties the list, and load-more
                                // is switched back on in either case.
                                if (isRefresh) {
                                    pullToRefreshAdapter.getData().clear();
                                    pullToRefreshAdapter.notifyDataSetChanged();
                                }
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        }else {
                            if (isRefresh) {
                                pullToRefreshAdapter.getData().clear();
                                pullToRefreshAdapter.notifyDataSetChanged();
                            }
                            pullToRefreshAdapter.setEnableLoadMore(true);
                        }
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            // A failed load-more steps nextPage back so the next attempt asks for the same page
            // again. For example, if page 3 fails, nextPage returns to 2 and the retry asks for 3.
            // A failed refresh keeps the current list.
            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                springView.onFinishFreshAndLoad();
                springView.setEnabled(true);
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }
}
