/*
 * Shows a two-column grid of merchants for one second-level category, under a dropdown menu with
 * three tabs (sort order, service way, a filter panel) and an advert header image. initListener
 * copies the chosen category ids from the application singleton and loads the third-level tags.
 * initData fires the first list request and the advert request. Each filter change writes a field,
 * resets nextPage to 1 and sets isRefresh before calling selectServiceRequest, which turns the
 * fields into POST parameters. Load-more bumps nextPage instead, and the response handler uses
 * isRefresh to choose between replacing and appending rows.
 */
package com.example.administrator.rwm.module.others;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.InjectView;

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
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.MerchantData;
import com.example.administrator.rwm.data.ThrItemData;
import com.example.administrator.rwm.function.dropmenu.DropDownMenu;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.OnTagSelectListener;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.module.personal.adapter.BusinessImageAdapter;
import com.example.administrator.rwm.module.service.adapter.GirdDropDownAdapter;
import com.example.administrator.rwm.module.service.adapter.ListDropDownAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 二级 三级 分类  页面
 */

public class BusinessListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    /**
     * Holds MerchantData.DataBean rows; its data list is what a refresh clears and what item
     * clicks index into.
     */
    private BaseQuickAdapter pullToRefreshAdapter;
    /**
     * Last successful third-level category response; tag index i maps to entry i-1 because tag 0
     * is the prepended "all" tag.
     */
    ThrItemData thrItemData;       //service

    private String id;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    DropDownMenu mDropDownMenu;
    private GirdDropDownAdapter cityAdapter;    //排序
    private GirdDropDownAdapter ageAdapter;     //服务方式
    private ListDropDownAdapter sexAdapter;
    /**
     * Index into citys, turned into sort_type by selectServiceRequest: 0 is TIME, 1 is DISTANT, 2
     * is EVAL.
     */
    private int mPosition;      //排序
    /**
     * Index into ages; 0 sends no way_type, and 2 to 4 send ONLINE with service_type 0 to 2.
     */
    private int upDownPosition; //服务方式
    /**
     * Tab labels; a tab falls back to its label when the first option of its list is picked.
     */
    private String[] headers = {"新鲜排序", "服务方式", "筛选"};
    /**
     * Order must match headers: sort list, service-way list, filter panel, since DropDownMenu
     * pairs them by position.
     */
    private List<View> popupViews = new ArrayList<>(); //筛选
    private String[] citys = {"新鲜排序", "距离最近", "评价最好"};
    private String[] ages = {"全部", "线下", "语音", "视频", "远程"};

    /**
     * Empty or null means no third-level filter, and the parameter is left out.
     */
    private String thr_id;              //service 三级栏目id


    private LinearLayoutManager linearLayoutManager;
    /**
     * Starts at -1 so the first getTwoCateAds call sends count 0.
     */
    int count = -1;     //二级广告轮播 调用接口
    ImageView imageView;

    /**
     * Both ids stay null if the application holds no ItemDataBean, and then they go out as null
     * map values.
     */
    private String one_id;
    private String two_id;
    /**
     * Filter values from the checkbox groups: sex is "", "1" or "2", while real and is_safe are ""
     * or "0"; null before any click counts as empty for TextUtils.isEmpty.
     */
    private String sex;
    private String real;
    private String is_safe;

    FlowTagLayout mSizeFlowTagLayout;
    TagAdapter<String> mSizeTagAdapter;

    /**
     * Shown as the adapter's empty view when a refresh returns no rows; tapping it re-sends the
     * request.
     */
    private View notDataView; //空数据


    /**
     * initData reads "id" back from the arguments, so this factory is the expected way to create
     * the fragment.
     */
    public static BusinessListFragment newInstance(String id) {
        BusinessListFragment f = new BusinessListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View view) {
        // Builds the two list popups and the filter panel in header order, then hands them with
        // the list layout to the dropdown menu.
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

        ListView cityView = new ListView(getActivity());
        cityAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(citys));
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        ListView ageView = new ListView(getActivity());
        ageView.setDividerHeight(0);
        ageAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(ages));
        ageView.setAdapter(ageAdapter);

        popupViews.add(cityView);
        popupViews.add(ageView);
        addPopviewSelectorView();

        //排序
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // With citys, position 2 shows "评价最好" on the tab, while position 0 restores the
                // label headers[0].
                mDropDownMenu.setTabText(position == 0 ? headers[0] : citys[position]);
                mDropDownMenu.closeMenu();

                // Choosing a sort restarts paging at page 1 and sets isRefresh so the response
                // replaces the current rows.
                mPosition = position;
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }
        });
        //服务方式
        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : ages[position]);
                mDropDownMenu.closeMenu();
                // Same flow as the sort list; headers[1] is the fallback label here.
                upDownPosition = position;
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }
        });


        // Inflated without a parent because DropDownMenu takes it as its content view.
        View main_layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_list, null);
        initMainLayout(main_layout);
        // headers and popupViews both hold three entries in the same order here.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, main_layout, "服务方式");
    }


    /**
     * 筛选布局
     */

    private void addPopviewSelectorView() {
        // Filter panel with three checkbox groups, a third-level tag layout and confirm and cancel
        // buttons.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_list_selector, null);
        final CheckBox taocan_unit_1_cb_0 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_0);
        // The "all" box starts checked, matching sex being empty.
        taocan_unit_1_cb_0.setChecked(true);
        final CheckBox taocan_unit_1_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_1);
        final CheckBox taocan_unit_1_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_2);
        taocan_unit_1_cb_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Radio-like group: checking one box clears the others, and un-checking the
                // checked box is undone in the else branch, so one box stays checked.
                if (taocan_unit_1_cb_0.isChecked()) {
                    sex = "";
                    taocan_unit_1_cb_1.setChecked(false);
                    taocan_unit_1_cb_2.setChecked(false);
                } else {
                    taocan_unit_1_cb_0.setChecked(true);
                }
            }
        });
        taocan_unit_1_cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_1_cb_1.isChecked()) {
                    sex = "1";
                    taocan_unit_1_cb_0.setChecked(false);
                    taocan_unit_1_cb_2.setChecked(false);
                } else {
                    taocan_unit_1_cb_1.setChecked(true);
                }
            }
        });
        taocan_unit_1_cb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_1_cb_2.isChecked()) {
                    sex = "2";
                    taocan_unit_1_cb_0.setChecked(false);
                    taocan_unit_1_cb_1.setChecked(false);
                } else {
                    taocan_unit_1_cb_2.setChecked(true);
                }
            }
        });


        // Second group; these variables end in _1 and _2 but bind the views with ids ending _cb_0
        // and _cb_1.
        final CheckBox taocan_unit_2_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_2_cb_0);
        taocan_unit_2_cb_1.setChecked(true);
        final CheckBox taocan_unit_2_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_2_cb_1);

        // The first box sets real to "", which drops the parameter from requests.
        taocan_unit_2_cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_2_cb_1.isChecked()) {
                    real = "";
                    taocan_unit_2_cb_2.setChecked(false);
                } else {
                    taocan_unit_2_cb_1.setChecked(true);
                }
            }
        });
        taocan_unit_2_cb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_2_cb_2.isChecked()) {
                    // "0" is the only real value selectServiceRequest sends.
                    real = "0";
                    taocan_unit_2_cb_1.setChecked(false);
                } else {
                    taocan_unit_2_cb_2.setChecked(true);
                }
            }
        });

        //售后
        final CheckBox taocan_unit_3_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_3_cb_0);
        taocan_unit_3_cb_1.setChecked(true);
        final CheckBox taocan_unit_3_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_3_cb_1);

        // Third group; only is_safe "0" reaches the request.
        taocan_unit_3_cb_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_3_cb_1.isChecked()) {
                    is_safe = "";
                    taocan_unit_3_cb_2.setChecked(false);
                } else {
                    taocan_unit_3_cb_1.setChecked(true);
                }
            }
        });

        taocan_unit_3_cb_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taocan_unit_3_cb_2.isChecked()) {
                    is_safe = "0";
                    taocan_unit_3_cb_1.setChecked(false);
                } else {
                    taocan_unit_3_cb_2.setChecked(true);
                }
            }
        });

        //确定
        view.findViewById(R.id.select_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm applies whatever filter fields are set now, from page 1, replacing the
                // list.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                mDropDownMenu.closeMenu();
            }
        });
        //取消
        view.findViewById(R.id.select_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only resets fields and boxes to their defaults; no request is sent and
                // the menu stays open, so the reset applies on the next request.
                thr_id = "";
                mSizeFlowTagLayout.setSelectedFirst();
                sex = "";
                taocan_unit_1_cb_1.setChecked(false);
                taocan_unit_1_cb_2.setChecked(false);
                taocan_unit_1_cb_0.setChecked(true);
                real = "";
                taocan_unit_2_cb_2.setChecked(false);
                taocan_unit_2_cb_1.setChecked(true);
                is_safe = "";
                taocan_unit_3_cb_2.setChecked(false);
                taocan_unit_3_cb_1.setChecked(true);
            }
        });


        //三级分类
        mSizeFlowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_layout1);

        // Starts with an empty tag list; getThreeCateRequest fills it once categories arrive.
        mSizeTagAdapter = new TagAdapter<>(getActivity());

        mSizeFlowTagLayout.setTagCheckedMode(1);
        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected index is used; e.g. tag 3 sets thr_id to the cid of
                // thrItemData entry 2, and tag 0 clears the filter.
                if (selectedList != null && selectedList.size() > 0) {
                    if (selectedList.get(0) == 0) {
                        thr_id = "";
                    } else {
                        thr_id = thrItemData.getData().get(selectedList.get(0) - 1).getCid();
                    }
                }
            }
        });
        List<String> dataSource = new ArrayList<>();
        mSizeTagAdapter.onlyAddAll(dataSource);

        // Added after the two lists, making it the third popup to match the "筛选" header.
        popupViews.add(view);
    }

    //中间的列表布局
    private void initMainLayout(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        //创建缺省页面
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        //用于点击重试的
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current nextPage and isRefresh values.
                selectServiceRequest();
            }
        });
        // Must follow the notDataView setup above, since the list's empty view refers to it.
        initAdapter();
    }

    /**
     * RecyclerView距离顶部的高度
     */
    public int getScollYDistance() {
        // Estimates scroll offset assuming equal item heights: first visible position 4, height
        // 200 and top -50 give 4*200+50 = 850.
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    protected void initListener() {
        // Marks the page loaded right away so the list shows while requests run.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        // The category chosen before this screen comes from the application singleton; without it
        // no title is set and no third-level tags load.
        ItemDataBean itemDataBean = RWMApplication.getInstance().getItemDataBean();
        if (itemDataBean != null) {
            KLog.e("initListener");
            KLog.e(itemDataBean.getOneName() + " - " + itemDataBean.getTwoName());
            setTitle(itemDataBean.getOneName() + " - " + itemDataBean.getTwoName());
            getThreeCateRequest(itemDataBean.getTwoId());
            one_id = itemDataBean.getOneId();
            two_id = itemDataBean.getTwoId();
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Layout that holds the dropdown menu found in findView.
        return inflater.inflate(R.layout.fragment_service_list_layout, null);
    }

    @Override
    protected void initData() {
        // getArguments returns null if the fragment was not created through newInstance.
        id = getArguments().getString("id");
        selectServiceRequest();
        // Loads the header advert separately from the merchant list.
        getTwoCateAds();
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        // Each row shows a merchant name, an avatar and a horizontal image strip.
        pullToRefreshAdapter = new BaseQuickAdapter<MerchantData.DataBean, BaseViewHolder>(R.layout.item_business, new ArrayList()) {
            private RecyclerView recycler_view;
            private BusinessImageAdapter mAdapter;

            @Override
            protected void convert(BaseViewHolder helper, MerchantData.DataBean item) {
                helper.setText(R.id.name, item.getNick_name());

                // Avatar paths from the server are relative and get the HttpService.IP_s prefix.
                GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.image), HttpService.IP_s + item.getHead_pic(), true);

                helper.getView(R.id.view_left).setVisibility(View.GONE);
                helper.getView(R.id.view_right).setVisibility(View.GONE);
                // Layout position counts the header view from addHeadView, so even positions get
                // the right spacer and odd ones the left, padding the two grid columns.
                if (helper.getLayoutPosition() % 2 == 0) {
                    helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
                }

                // A new layout manager and BusinessImageAdapter are made on every bind; the two
                // adapter fields only keep the last bound row's.
                recycler_view = helper.getView(R.id.recycler_view);
                LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(mgr);
                mAdapter = new BusinessImageAdapter(getActivity(), new ArrayList<String>());
                recycler_view.setAdapter(mAdapter);
                ArrayList<String> url_imgsss = new ArrayList<>();
                for (int i = 0; i < 6; i++) {
                    url_imgsss.add("http://www.app-host.example/Uploads/advert/2017-02-04/lb8.png");
                }
                mAdapter.addData(url_imgsss);
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<MerchantData.DataBean> list = adapter.getData();
                // Opens MyMengActivity with the merchant uid under key "id".
                readyGoWithValue(MyMengActivity.class, "id", list.get(position).getUid());
            }
        });

        // GridLayoutManager extends LinearLayoutManager, so the two-column grid fits the field
        // that getScollYDistance uses.
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //添加HeadView
        addHeadView();
        //设置适配器
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * 添加头部view
     */
    private void addHeadView() {
        // The header holds the advert image that getTwoCateAds fills or hides.
        View mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_two_item_header, (ViewGroup) mRecyclerView.getParent(), false);
        imageView = (ImageView) mHeadView.findViewById(R.id.iv);
        pullToRefreshAdapter.addHeaderView(mHeadView);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks for the next page and appends, so isRefresh must be false before the
        // request.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }


    /**
     * 筛选查询
     */
    private void selectServiceRequest() {
        // Builds the request from the current fields, so callers set nextPage, isRefresh and the
        // filter values first.
        HashMap<String, String> params = new HashMap<>();
        params.put("one_id", one_id);
        params.put("cid", two_id);
        params.put("page", nextPage + "");
        // is_safe and real are sent only as "0"; the empty default means no filter.
        if (!TextUtils.isEmpty(is_safe) && is_safe.equals("0")) {
            params.put("is_safe", is_safe + "");
        }

        if (!TextUtils.isEmpty(real) && real.equals("0")) {
            params.put("real", real + "");
        }
        // sex is sent as "1" or "2", or left out when it is empty.
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex + "");
        }
        if (!TextUtils.isEmpty(thr_id)) {
            params.put("thr_id", thr_id);
        }
        switch (mPosition) {
            case 0:
                params.put("sort_type", "TIME");
                break;
            case 1:
                params.put("sort_type", "DISTANT");
                break;
            case 2:
                params.put("sort_type", "EVAL");
                break;
        }

        // Service-way mapping, e.g. position 3 sends way_type ONLINE with service_type 1; position
        // 0 adds nothing.
        switch (upDownPosition) {
            case 0:
                break;
            case 1:
                params.put("way_type", "UNDER");
                break;
            case 2:
                params.put("way_type", "ONLINE");
                params.put("service_type", "0");
                break;
            case 3:
                params.put("way_type", "ONLINE");
                params.put("service_type", "1");
                break;
            case 4:
                params.put("way_type", "ONLINE");
                params.put("service_type", "2");
                break;
        }

        // Location values from the application are added only when non-empty.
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
        post(HttpService.merchantLibraryCate, params, MerchantData.class, false, new INetCallBack<MerchantData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MerchantData bean) {
                if (bean != null) {
                    // Status 100 is treated as success; other statuses or a null body clear rows
                    // on refresh and re-enable load-more.
                    if (bean.getStatus() == 100) {
                        // A refresh clears old rows first; the page size threshold is 10, so 7
                        // rows end paging while 10 rows allow another load-more.
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData());
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("dev ", "< 10");
                                } else {
                                    Log.e("dev ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                // An empty first page shows notDataView, whose tap retries the
                                // request.
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            // Appends a later page; a null or short page (fewer than 10) marks the
                            // end of paging.
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }

                    } else {
                        if (isRefresh) {
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                        }
                        pullToRefreshAdapter.setEnableLoadMore(true);
                    }
                } else {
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
                // A failed load-more steps nextPage back, e.g. 3 to 2, so the next attempt asks
                // for page 3 again; a failed refresh keeps its page.
                dismissDialog();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * 获取三级栏目
     *
     * @param cid
     */
    private void getThreeCateRequest(String cid) {
        // Fills the filter panel's tag layout with third-level categories of cid.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", cid);
        post(HttpService.getThreeCate, params, ThrItemData.class, false, new INetCallBack<ThrItemData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ThrItemData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Kept so tag selections can be mapped back to category ids.
                        thrItemData = bean;
                        List<String> dataSource = new ArrayList<>();
                        for (int i = 0; i < thrItemData.getData().size(); i++) {
                            dataSource.add(thrItemData.getData().get(i).getName());
                        }
                        // Prepending "全部分类" shifts every category tag by one, which the tag
                        // listener undoes with index minus one.
                        dataSource.add(0, "全部分类");
                        mSizeTagAdapter.onlyAddAll(dataSource);
                        // Selects the "all" tag, matching the empty thr_id default.
                        mSizeFlowTagLayout.setSelectedFirst();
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


    private void getTwoCateAds() {
        // Each call sends the next count, starting from 0.
        count++;
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("count", count + "");

        post(HttpService.getTwoCateAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AdRequsetData bean) {
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // An empty picture path hides the header image rather than loading the
                        // bare prefix.
                        if (!TextUtils.isEmpty(bean.getData().getPic())) {
                            GlideUtil.getInstance().loadImage(mContext, imageView, HttpService.IP_s + bean.getData().getPic(), true);
                        } else {
                            imageView.setVisibility(View.GONE);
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
}
