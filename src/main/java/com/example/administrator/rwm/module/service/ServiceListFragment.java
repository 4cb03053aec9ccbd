/*
 * Shows a paged, filterable list of services for a second-level category taken from the
 * application's shared ItemDataBean. Three drop-down tabs (sort order, service way, and a panel of
 * category tags and checkbox groups) keep their choices in fields. Each confirmed choice resets to
 * page one and calls selectServiceRequest, which turns those fields into POST parameters. While
 * the first-level id is unknown, that method calls getOneIdRequest instead, which sets one_id and
 * calls back into selectServiceRequest. Each successful non-empty page also triggers a header
 * banner request, and nextPage and isRefresh carry the paging state between refresh, load-more and
 * error handling.
 */
package com.example.administrator.rwm.module.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.example.administrator.rwm.data.GetOneIdData;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.ServiceListData;
import com.example.administrator.rwm.data.ThrItemData;
import com.example.administrator.rwm.function.dropmenu.DropDownMenu;
import com.example.administrator.rwm.function.flowtag.FlowTagLayout;
import com.example.administrator.rwm.function.flowtag.OnTagSelectListener;
import com.example.administrator.rwm.function.flowtag.TagAdapter;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.service.adapter.GirdDropDownAdapter;
import com.example.administrator.rwm.module.service.adapter.ListDropDownAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ServiceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Category selection read from the application in initListener; it supplies two_id and the
     * names used in the title.
     */
    ItemDataBean itemDataBean;
    DropDownMenu mDropDownMenu;
//第一个标签
    private String[] headers = {"新鲜排序", "服务方式", "筛选"};
    /**
     * Drop-down contents in tab order: the sort list, then the service-way list, then the selector
     * panel, matching the three entries of headers.
     */
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter ageAdapter;
    private ListDropDownAdapter sexAdapter;
    /**
     * Sort options; the chosen index becomes mPosition, which selectServiceRequest maps to TIME,
     * DISTANT or EVAL in the same order.
     */
    private String[] citys = {"新鲜排序", "距离最近", "评价最好"};
    /**
     * Third-level category id from the tag panel; empty means the first tag, the all-categories
     * entry, is chosen, and then no thr_id parameter is sent.
     */
    private String thr_id;
    private String id;
    TagAdapter<String> mSizeTagAdapter;
    /**
     * Set either from itemDataBean or by getOneIdRequest; while it is empty, selectServiceRequest
     * fetches it instead of loading the list.
     */
    private String one_id;
    private String two_id;
    /*************新的筛选条件*******/
    private int mPosition;
    /**
     * Index into ages chosen on the second tab: 0 sends no way_type, 1 sends UNDER, and 2 to 4
     * send ONLINE with service_type 0, 1 or 2. mPosition, the sort index, starts at 0, so the
     * first request sorts by TIME.
     */
    private int upDownPosition;
    /**
     * First checkbox group: empty, "1" or "2". It stays null until a box in that group is clicked
     * or the panel is cancelled, and selectServiceRequest treats null the same as empty.
     */
    private String sex;
    /**
     * Second checkbox group: empty or "0"; only "0" is sent, as real=0.
     */
    private String real;
    private String[] ages = {"全部", "线下", "语音", "视频", "远程"};
    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    private View notDataView;
    /***************headerView****************/
    AdRequsetData adRequsetData;
    /**
     * Raised before every banner request, so the first getTwoCateAds call sends count 0, the next
     * sends 1, and so on.
     */
    int count = -1;
    /**
     * Third checkbox group: empty or "0"; the value "0" is sent as is_safe=1, not 0.
     */
    private String is_safe;

    /**
     * Stores the id in the arguments bundle so that it survives re-creation of the fragment;
     * initData reads it back.
     */
    public static ServiceListFragment newInstance(String id) {
        ServiceListFragment main2Fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        main2Fragment.setArguments(args);
        return main2Fragment;
    }

    /**
     * Uses the toolbar injected by ServiceListFragment$$ViewInjector as the title bar of the
     * immersive status bar, with dark status bar text.
     */
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).
                titleBar(toolbar).
                statusBarDarkFont(true, 0.2f).
                init();
    }

    /**
     * Filled by ServiceListFragment$$ViewInjector.inject and set back to null by its reset.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;


    View slide_top;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_service_list_layout, null);
    }


    //需要弹出类型的布局
    @Override
    protected void findView(View view) {
        //顶部下拉列表
        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        // First tab is a plain ListView of the sort options; divider height 0 removes the lines
        // between rows.
        final ListView cityView = new ListView(getActivity());
        cityAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(citys));
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        final ListView ageView = new ListView(getActivity());

        ageView.setDividerHeight(0);
        ageAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(ages));
        ageView.setAdapter(ageAdapter);

        popupViews.add(cityView);
        popupViews.add(ageView);

        //自定义布局

        addPopviewSelectorView();

        //监听器
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Position 0 restores the tab's own header text, and any other choice shows that
                // option's label. For example, picking index 2 shows the third sort label and sets
                // mPosition to 2, which is sent as sort_type EVAL.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : citys[position]);
                mDropDownMenu.closeMenu();
                mPosition = position;



                // Any new filter starts again from page one in refresh mode before the request is
                // sent.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();


            }
        });

        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ageAdapter.setCheckItem(position);
                // Same rule as the sort tab, where 0 shows the header label. For example, index 3
                // sets upDownPosition to 3, which is sent as way_type ONLINE with service_type 1.
                mDropDownMenu.setTabText(position == 0 ? headers[1] : ages[position]);
                mDropDownMenu.closeMenu();
                upDownPosition = position;

                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();

            }
        });


        // The list content is inflated on its own and wired by initMainLayout, then handed to the
        // menu as the content view shown under the three tabs.
        View main_layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_list, null);
        initMainLayout(main_layout);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, main_layout, "服务方式");

    }

    /**
     * Builds the third tab: a category tag cloud and three checkbox groups, each behaving like a
     * radio group, plus confirm and cancel buttons. The panel is appended last to popupViews,
     * after the two lists.
     */
    private void addPopviewSelectorView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_list_selector, null);
        final CheckBox taocan_unit_1_cb_0 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_0);
        // The first box of each group starts checked, which matches the empty value that the
        // request treats as no filter.
        taocan_unit_1_cb_0.setChecked(true);
        final CheckBox taocan_unit_1_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_1);
        final CheckBox taocan_unit_1_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_2);
        taocan_unit_1_cb_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box when this runs. If the box is now checked,
                // the other boxes in its group are cleared; if the click unchecked it, it is
                // checked again. Clicking therefore can never leave a group with no box checked.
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
        // In the second and third groups, the local names ending in 1 and 2 refer to the views
        // whose ids end in cb_0 and cb_1.
        final CheckBox taocan_unit_2_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_2_cb_0);
        taocan_unit_2_cb_1.setChecked(true);
        final CheckBox taocan_unit_2_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_2_cb_1);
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
                    // Choosing the second box sets real to "0", the only value that
                    // selectServiceRequest sends.
                    real = "0";
                    taocan_unit_2_cb_1.setChecked(false);
                } else {
                    taocan_unit_2_cb_2.setChecked(true);
                }

            }
        });
        final CheckBox taocan_unit_3_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_3_cb_0);
        taocan_unit_3_cb_1.setChecked(true);
        final CheckBox taocan_unit_3_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_3_cb_1);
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
                    // As with real, "0" marks the filter; the request translates it to is_safe=1.
                    is_safe = "0";
                    taocan_unit_3_cb_1.setChecked(false);

                } else {
                    taocan_unit_3_cb_2.setChecked(true);
                }
            }
        });

        //底部确定和取消按钮
        view.findViewById(R.id.select_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm applies every panel choice at once: it resets to page one in refresh
                // mode, sends the request, then closes the menu.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                mDropDownMenu.closeMenu();
            }
        });
        view.findViewById(R.id.select_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel puts the fields and boxes back to their starting state and selects the
                // first tag again. It neither sends a request nor closes the menu, so the list
                // keeps its current results until a later confirm or tab choice.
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

        // Assigned after the cancel listener above is created; that listener reads the field only
        // when clicked, and by then the field is set.
        mSizeFlowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_layout1);
        mSizeTagAdapter = new TagAdapter<>(getActivity());
        mSizeFlowTagLayout.setTagCheckedMode(1);
        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);
        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                try {
                    // Index 0 is the all-categories tag, so tag index k maps to entry k-1 of
                    // thrItemData. For example, tag 3 gives the cid of the third-level entry at
                    // index 2.
                    if (selectedList != null && selectedList.size() > 0) {
                        lastPosition = selectedList.get(0);
                        // 第0项为“全部分类”，其余项与三级分类列表错开一位
                        if (selectedList.get(0) == 0) {
                            thr_id = "";
                        } else {
                            thr_id = thrItemData.getData().get(selectedList.get(0) - 1).getCid();
                        }
                    } else {
                        // An empty selection means the current tag was deselected; selecting
                        // lastPosition again keeps a tag chosen.
                        mSizeFlowTagLayout.setSelectedPosition(lastPosition);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The tag cloud starts empty; getThreeCateRequest fills it once the third-level categories
        // arrive.
        mSizeTagAdapter.onlyAddAll(new ArrayList<String>());
        popupViews.add(view);


    }

    FlowTagLayout mSizeFlowTagLayout;
    private SpringView springView;


    ImageView imageView;
    /**
     * Index of the last chosen tag, restored when a click leaves no tag selected.
     */
    int lastPosition = 0;
    /**
     * Running sum of vertical scroll deltas, used as the list's distance from the top for the
     * back-to-top button.
     */
    private int totalDy;

    @Override
    protected void initListener() {
        // Shows the content page at once; the requests show their own progress dialogs while they
        // load.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        itemDataBean = RWMApplication.getInstance().getItemDataBean();
        if (itemDataBean != null) {
            // Without a first-level id, only two_id is kept here, and getOneIdRequest sets the
            // title once it has the parent name. With a first-level id, the title, both ids and
            // the tag request are all set here.
            if (TextUtils.isEmpty(itemDataBean.getOneId())) {
                two_id = itemDataBean.getTwoId();
                getThreeCateRequest(itemDataBean.getTwoId());
            } else {
                KLog.e("initListener");
                KLog.e(itemDataBean.getOneName() + " - " + itemDataBean.getTwoName());
                setTitle(itemDataBean.getOneName() + " - " + itemDataBean.getTwoName());
                getThreeCateRequest(itemDataBean.getTwoId());
                one_id = itemDataBean.getOneId();
                two_id = itemDataBean.getTwoId();
            }
        }
    }


    @Override
    protected void initData() {
        // Reads the id passed to newInstance, then starts the first list request; if one_id is
        // still empty at this point, that request becomes getOneIdRequest.
        id = getArguments().getString("id");
        selectServiceRequest();
    }

    private void initAdapter() {
        // Rows are bound by handleServiceListData. The adapter starts with an empty list that
        // handView fills after each successful page.
        pullToRefreshAdapter = new BaseQuickAdapter<ServiceListData.DataBean, BaseViewHolder>(R.layout.item_service_list_constraint, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder, ServiceListData.DataBean item) {
                handleServiceListData(holder, item, 0);
            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The header is added before the adapter is attached to the RecyclerView; it holds the
        // banner image that getTwoCateAds fills.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_two_item_header, (ViewGroup) mRecyclerView.getParent(), false);
        imageView = (ImageView) headView.findViewById(R.id.iv);
        // Hidden until getTwoCateAds loads a picture; INVISIBLE keeps the header's space in the
        // layout.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page only when the stored banner response marks is_url as "1".
                // getTwoCateAds later replaces this listener with one bound to its own response.
                if (adRequsetData != null && adRequsetData.getData() != null && !TextUtils.isEmpty(adRequsetData.getData().getIs_url())
                        && adRequsetData.getData().getIs_url().equals("1")) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("url", adRequsetData.getData().getUrl());
                    intent.putExtra("title", " ");
                    startActivity(intent);
                }
            }
        });
        pullToRefreshAdapter.addHeaderView(headView);

    }


    @Override
    public void onLoadMoreRequested() {
        // Load-more asks for the next page in append mode. For example, from page 2 it requests
        // page 3, and if that request fails, nextPage goes back to 2.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();

    }

    private void initMainLayout(View view) {
        // Back-to-top button; the scroll listener below shows it once the list has scrolled far
        // enough.
        slide_top = view.findViewById(R.id.slide_top_list);

        slide_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row and hides the button straight away.
                mRecyclerView.scrollToPosition(0);
                mView.findViewById(R.id.slide_top_list).setVisibility(View.INVISIBLE);
            }
        });


        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Empty-state view passed to handView; tapping it repeats the request with the current
        // page and filters.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });

        //springview
        springView = (SpringView) view.findViewById(R.id.springView);
        // Pull-to-refresh reloads from page one. The pull-up callback does nothing, because paging
        // goes through the adapter's load-more.
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // initAdapter needs mRecyclerView, so it runs only after the lookup above.
        initAdapter();


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so totalDy
                // tracks the distance from the top. For example, scrolling down 1500 and then up
                // 300 gives 1200, which hides the button.
                totalDy = totalDy + dy;

                // The button appears from 1300 pixels down; errors from the view lookup are
                // ignored.
                if (totalDy < 1300) {
                    try {
                        mView.findViewById(R.id.slide_top_list).setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    try {
                        mView.findViewById(R.id.slide_top_list).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }

            }
        });

    }

    //按筛选条件查询服务列表，没有一级id时先获取一级id
    private void selectServiceRequest() {
        // While one_id is empty, no list request is made; getOneIdRequest sets one_id from the
        // server and calls this method again.
        if (TextUtils.isEmpty(one_id)) {
            //获取一级id
            getOneIdRequest();
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("one_id", one_id);
            params.put("cateid", two_id);
            // nextPage is sent as the page number; the refresh paths set it to 1 before calling
            // this method.
            params.put("pagination", "" + nextPage);
            // Only the filter value "0" is sent, and it goes out as is_safe=1.
            if (!TextUtils.isEmpty(is_safe) && is_safe.equals("0")) {
                params.put("is_safe", "1");
            }


            if (!TextUtils.isEmpty(real) && real.equals("0")) {
                params.put("real", "" + real);
            }
            if (!TextUtils.isEmpty(sex)) {
                params.put("sex", "" + sex);
            }
            if (!TextUtils.isEmpty(thr_id)) {
                params.put("thr_id", thr_id);
            }

            // condition_type PERSON is added when any of the three checkbox fields is non-empty,
            // and fields that are still null count as empty. For example, sex "2" alone gives
            // sex=2 and condition_type=PERSON.
            if (!TextUtils.isEmpty(is_safe) || !TextUtils.isEmpty(real) || !TextUtils.isEmpty(sex)) {
                params.put("condition_type", "PERSON");
            }

            //新鲜排序:TIME 距离最近:DISTANT 评价最好:EVAL
            switch (mPosition) {
                //新鲜排序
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
            //全部:不传 线下:UNDER 语音/视频/远程:ONLINE，并以service_type区分
            switch (upDownPosition) {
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
            // Location, city and user id are each added only when non-empty, so the server
            // receives no empty values for them.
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

            // The response is parsed into ServiceListData and handed to the callback below.
            post(HttpService.selectService, params, ServiceListData.class, false, new INetCallBack<ServiceListData>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ServiceListData bean) {
                    try {
                        // A banner request goes out for every non-empty page, load-more pages
                        // included, and count rises with each one.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            //每次reload图片
                            getTwoCateAds();
                        }
                        // handView receives the adapter, the refresh view, the status, the page
                        // data and the empty view; any exception in this handler is caught and
                        // ignored.
                        handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onAfter(Object obj) {

                }

                @Override
                public void onError(int code, Exception e) {
                    // Errors close the progress dialog and finish the refresh; a failed load-more
                    // steps the page back and is marked failed.
                    dismissDialog();
                    springView.onFinishFreshAndLoad();
                    if (!isRefresh && nextPage > 1) {
                        nextPage--;
                        pullToRefreshAdapter.loadMoreFail();
                    }
                }
            });
        }


    }

    //获取三级分类
    private void getThreeCateRequest(String cid) {
        // Shows the progress dialog, then fetches the third-level categories under cid for the tag
        // panel.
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
                    // Only status 100 updates the tags. The names are copied in server order and
                    // the all-categories entry is put in front, which gives the index shift used
                    // in the tag listener; the first tag is then selected.
                    if (bean.getStatus() == 100) {
                        thrItemData = bean;
                        List<String> dataSource = new ArrayList<>();

                        for (int i = 0; i < thrItemData.getData().size(); i++) {
                            dataSource.add(thrItemData.getData().get(i).getName());
                        }
                        dataSource.add(0, "全部分类");
                        mSizeTagAdapter.clearAndAddAll(dataSource);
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


    ThrItemData thrItemData;


    //获取一级id
    public void getOneIdRequest() {
        // Looks up the parent of two_id. On status 100 it sets the title from the parent name,
        // reloads the tags, stores one_id and calls selectServiceRequest again, which now builds
        // the list request.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", two_id);
        post(HttpService.getSecondCatePage, params, GetOneIdData.class, false, new INetCallBack<GetOneIdData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GetOneIdData bean) {
                if (bean != null) {
                    // Nothing happens on a status other than 100, or when itemDataBean is null, so
                    // one_id stays empty in those cases.
                    if (bean.getStatus() == 100 && itemDataBean != null) {
                        setTitle(bean.getData().getP_name() + " - " + itemDataBean.getTwoName());
                        getThreeCateRequest(itemDataBean.getTwoId());
                        // one_id is set before the call below; otherwise selectServiceRequest
                        // would come straight back to getOneIdRequest.
                        one_id = bean.getData().getPid();
                        selectServiceRequest();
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


    //获取二级分类下面轮播图
    private void getTwoCateAds() {
        // count is raised before each request and sent as a parameter.
        count++;
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("count", "" + count);
        post(HttpService.getTwoCateAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final AdRequsetData bean) {
                if (bean != null) {
                    // The response is kept even when its status is not 100; the header click
                    // listener set in addHeadView reads it.
                    adRequsetData = bean;
                    if (bean.getStatus() == 100 && !TextUtils.isEmpty(bean.getData().getPic())) {
                        // The picture path is appended to HttpService.IP_s to form the image URL.
                        // The image is then made visible and given a click listener bound to this
                        // response.
                        GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IP_s + bean.getData().getPic());
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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


}
