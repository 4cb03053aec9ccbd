/*
 * Shows a paged, filterable task list inside a drop-down menu with three tabs: a sort-order list,
 * a task-mode list and a filter panel of check boxes and category tags. Every filter choice is
 * kept in fields; applying one resets nextPage to 1, sets isRefresh and calls
 * selectServiceRequest. That method turns the fields, plus location and user data from the
 * application object, into POST parameters for the selectTask service and passes the response to
 * handView. initListener reads the current first and second level category and loads the third
 * level tags, while initData sends the first list request. A list response with rows also triggers
 * an ad request whose picture fills the list's header banner.
 */
package com.example.administrator.rwm.module.task;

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
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.TaskListData;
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

public class TaskListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Hosts the three tabs; its popups and content view are handed over in one setDropDownMenu
     * call at the end of findView.
     */
    DropDownMenu mDropDownMenu;
    /**
     * Filled from the application's ItemDataBean in initListener and sent as one_id and cate_id;
     * they stay null if no bean is present.
     */
    private String one_id, two_id;

    private SpringView springView;
    private RecyclerView mRecyclerView;
    private View notDataView;
    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter pullToRefreshAdapter;
    private String id;
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter ageAdapter;
    private ListDropDownAdapter sexAdapter;
    /**
     * Index into ages chosen in the task-mode menu; 0 ("全部") adds no way_type parameter to the
     * request.
     */
    private int upDownPosition;
    /**
     * Index into citys chosen in the sort menu; selectServiceRequest sends TIME for 0 and DISTANT
     * for 1.
     */
    private int mPosition;
    TagAdapter<String> mSizeTagAdapter;
    FlowTagLayout mSizeFlowTagLayout;
    View slide_top;
    /**
     * Running sum of vertical scroll deltas, used to decide when the back-to-top button shows.
     */
    private int totalDy;
    /**
     * Tab titles; the first two are also shown again as tab text when the first entry of their
     * menu is picked.
     */
    private String[] headers = {"新鲜排序", "任务方式", "筛选"};
    private List<View> popupViews = new ArrayList<>();
    private String[] citys = {"新鲜排序", "距离最近"};
    private String[] ages = {"全部", "线下", "语音", "视频", "远程"};
    /**
     * Last tag index the user selected, restored when the tag layout reports an empty selection.
     */
    int lastPosition = 0;

    /**
     * The id is stored in the arguments bundle so initData can read it back after the fragment is
     * created.
     */
    public static TaskListFragment newInstance(String id) {
        TaskListFragment f = new TaskListFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    /**
     * Pads the toolbar below the status bar and switches the status bar to dark icons.
     */
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View view) {

        mDropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        // Sort-order popup: a plain ListView over the two citys entries, with dividers hidden.
        ListView cityView = new ListView(getActivity());
        //init city menu
        cityAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(citys));
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);


        //init age menu
        ListView ageView = new ListView(getActivity());
        ageView.setDividerHeight(0);
        ageAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(ages));
        ageView.setAdapter(ageAdapter);


        // The order of adds here is the order of panels given to setDropDownMenu with headers:
        // sort list, mode list, then the filter panel that addPopviewSelectorView appends third.
        popupViews.add(cityView);
        popupViews.add(ageView);

        addPopviewSelectorView();

        //init city listener
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row, then sets the tab text to the choice, or back to the header for
                // row 0; for example row 1 shows "距离最近".
                cityAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : citys[position]);
                mDropDownMenu.closeMenu();
                mPosition = position;
                // A new sort order restarts from page 1; isRefresh true also tells onError not to
                // roll back the page counter.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }
        });

        //init age listener
        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                // Same pattern as the sort menu; for example row 2 sets the tab text to "语音" and
                // upDownPosition to 2.
                mDropDownMenu.setTabText(position == 0 ? headers[1] : ages[position]);
                mDropDownMenu.closeMenu();
                upDownPosition = position;
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();

            }
        });

        //init context view
        View main_layout = getActivity().getLayoutInflater().inflate(R.layout.fragment_service_list, null);
        initMainLayout(main_layout);
        //init dropdownview
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, main_layout, "任务方式");
    }

    /**
     * Builds the third popup. Each group of check boxes acts as a radio group that writes one
     * filter field, and nothing is sent until the confirm button is pressed.
     */
    private void addPopviewSelectorView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_service_list_selector, null);
        // The rl_bzj row is hidden in this list.
        view.findViewById(R.id.rl_bzj).setVisibility(View.GONE);
        // The first box of each group starts checked, matching the empty default of its field.
        final CheckBox taocan_unit_1_cb_0 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_0);
        taocan_unit_1_cb_0.setChecked(true);
        final CheckBox taocan_unit_1_cb_1 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_1);
        final CheckBox taocan_unit_1_cb_2 = (CheckBox) view.findViewById(R.id.taocan_unit_1_cb_2);
        // A CheckBox toggles itself before onClick runs, so isChecked is the new state. Checking a
        // box sets sex ("", "1" or "2") and clears the other two; tapping an already-checked box
        // unchecks it, and the else branch re-checks it, so one box always stays checked.
        taocan_unit_1_cb_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        // Second group: the first box sets real to "" and the second to "0", with the same
        // keep-one-checked handling.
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
                    real = "0";
                    taocan_unit_2_cb_1.setChecked(false);
                } else {
                    taocan_unit_2_cb_2.setChecked(true);
                }
            }
        });

        // Third group writes is_safe, "" or "0"; selectServiceRequest sends "0" as is_safe=1.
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
                    is_safe = "0";
                    taocan_unit_3_cb_1.setChecked(false);
                } else {
                    taocan_unit_3_cb_2.setChecked(true);
                }
            }
        });

        // Confirm applies every stored filter: page 1, a refresh request, then the popup closes.
        view.findViewById(R.id.select_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
                mDropDownMenu.closeMenu();
            }
        });

        // Cancel only resets the fields and the boxes to their defaults (all categories, first box
        // of each group). It sends no request, so the list changes only on a later confirm or
        // refresh.
        view.findViewById(R.id.select_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        mSizeFlowTagLayout = (FlowTagLayout) view.findViewById(R.id.flow_layout1);
        mSizeTagAdapter = new TagAdapter<String>(getActivity());
        mSizeFlowTagLayout.setTagCheckedMode(1);
        mSizeFlowTagLayout.setAdapter(mSizeTagAdapter);


        mSizeFlowTagLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {

                // Exceptions, such as thrItemData still being null before the category response
                // arrives, are printed, and thr_id keeps its earlier value.
                try {
                    if (selectedList != null && selectedList.size() > 0) {
                        lastPosition = selectedList.get(0);
                        if (selectedList.get(0) == 0) {
                            thr_id = "";
                        } else {
                            thr_id = thrItemData.getData().get(selectedList.get(0) - 1).getCid();
                        }
                    } else {
                        // keep the previous tag selected
                        mSizeFlowTagLayout.setSelectedPosition(lastPosition);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // The tag list starts empty and is filled once the third level categories are loaded.
        mSizeTagAdapter.onlyAddAll(new ArrayList<>());
        popupViews.add(view);
    }

    /**
     * 初始化主布局
     *
     * @param view
     */
    private void initMainLayout(View view) {
        // The back-to-top button scrolls to the first row and hides itself through mView, the
        // fragment's root view, not the local layout.
        slide_top = view.findViewById(R.id.slide_top_list);
        slide_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
                mView.findViewById(R.id.slide_top_list).setVisibility(View.INVISIBLE);
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent for layout params but not attached. A tap
        // re-runs the request with the current page and filters.
        notDataView = LayoutInflater.from(mContext).inflate(com.example.administrator.rwm.R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);// 数据为空
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });


        springView = (SpringView) view.findViewById(R.id.springView);
        // Pull-down refresh restarts from page 1. onLoadmore is left empty because paging comes
        // from the adapter's load-more listener.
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
        initAdapter();
        // dy is negative when scrolling up, so totalDy follows the net offset. For example, after
        // 1400 px down the button shows, and scrolling 200 px back up hides it again. Failures to
        // find the button, for example when mView is null, are ignored.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy + dy;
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


    @Override
    protected void initListener() {
        // The page is shown as loaded at once; the list content arrives later through
        // selectServiceRequest.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
        ItemDataBean itemDataBean = RWMApplication.getInstance().getItemDataBean();
        // Without an ItemDataBean the title is not set, no tags load, and one_id and two_id stay
        // null in every request.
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
        return inflater.inflate(R.layout.fragment_service_list_layout, null);
    }

    @Override
    protected void initData() {
        // Reads the id argument stored by newInstance, then sends the first request with the
        // filter fields still at their initial values.
        id = getArguments().getString("id");

        selectServiceRequest();
    }

    private void initAdapter() {
        // Starts empty; each row is drawn by the base class's handleServiceListData.
        pullToRefreshAdapter = new BaseQuickAdapter<TaskListData.DataBean, BaseViewHolder>(R.layout.item_service_list_constraint, new ArrayList<TaskListData.DataBean>()) {
            @Override
            protected void convert(BaseViewHolder holder, TaskListData.DataBean item) {
                handleServiceListData(holder, item, 1);
            }

        };


        // Registering this fragment makes the adapter call onLoadMoreRequested when the list
        // reaches its end.
        pullToRefreshAdapter.setOnLoadMoreListener(this);


        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);


        // The banner header is added before the adapter is set on the RecyclerView.
        addHeadView();

        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    /**
     * Last ad response, kept for the header click handler set in addHeadView.
     */
    AdRequsetData adRequsetData;
    /**
     * Third level categories; their order matches the tags shifted by one.
     */
    ThrItemData thrItemData;
    ImageView imageView;

    /**
     * The banner stays invisible until an ad with a picture arrives. A click opens WebActivity
     * only when the ad's is_url is "1", passing its url and a blank title.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_two_item_header, (ViewGroup) mRecyclerView.getParent(), false);
        imageView = (ImageView) headView.findViewById(R.id.iv);
        imageView.setVisibility(View.INVISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adRequsetData != null) {
                    if (adRequsetData.getData() != null) {
                        if (!TextUtils.isEmpty(adRequsetData.getData().getIs_url()) && adRequsetData.getData().getIs_url().equals("1")) {
                            //URL跳转
                            Intent intent = new Intent(getActivity(), WebActivity.class);
                            intent.putExtra("url", adRequsetData.getData().getUrl());
                            intent.putExtra("title", " ");
                            startActivity(intent);
                        }
                    }
                }

            }
        });
        pullToRefreshAdapter.addHeaderView(headView);
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }

    private String sex;
    private String is_safe;
    private String real;
    private String thr_id;

    /**
     * Builds the request from the current filter state; every caller decides beforehand whether
     * nextPage was reset or advanced.
     */
    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        //一级分类
        params.put("one_id", one_id);
        //二级分类
        params.put("cate_id", two_id);
        //分页
        params.put("pagination", nextPage + "");
        // The panel stores "0" for its second choice, but the server receives is_safe=1; an empty
        // field sends nothing.
        if (!TextUtils.isEmpty(is_safe) && is_safe.equals("0")) {
            //安全处理
            params.put("is_safe", "1");
        }

        // real is sent only as "0"; the default "" leaves it out.
        if (!TextUtils.isEmpty(real) && real.equals("0")) {
            //真实处理
            params.put("real", real + "");
        }

        // sex is sent as "1" or "2" when set.
        if (!TextUtils.isEmpty(sex)) {
            //性别处理
            params.put("sex", sex + "");
        }
        // condition_type=PERSON is added when any of the three fields is non-empty.
        // TextUtils.isEmpty treats their initial null like "", so the defaults add nothing.
        if (!TextUtils.isEmpty(is_safe) || !TextUtils.isEmpty(real) || !TextUtils.isEmpty(sex)) {
            params.put("condition_type", "PERSON");
        }

        if (!TextUtils.isEmpty(thr_id)) {
            //三级处理
            params.put("thr_id", thr_id);
        }
        // Maps the sort menu index; an index with no case adds no sort_type.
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

        // 0 adds nothing, 1 sends UNDER, and 2 to 4 send ONLINE with service_type 0, 1 or 2; for
        // example "视频" (index 3) sends ONLINE and 1.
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

        // Location and city values from the application are added only when non-empty, so the
        // server gets no blank keys.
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
            public void onSuccess(TaskListData bean) {
                try {
                    // An ad is requested only for a response with rows, so load-more pages with
                    // rows request ads too, each with the next count.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        //数据不为0
                        getTwoCateAds();

                    }
                    // handView gets the adapter, the refresh view, the status, the rows and the
                    // empty view. Any exception here, for example from a null bean, is swallowed.
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), notDataView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAfter(Object o) {


            }

            @Override
            public void onError(int errorCode, Exception e) {
                // Stops the refresh and load animations. Only a failed load-more rolls the page
                // back and marks the adapter as failed; a failed refresh keeps page 1.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }
        });

    }


    private void getThreeCateRequest(String cid) {
        // Shows a progress dialog; it is dismissed here on a null bean or an error.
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
                    // Tags are rebuilt only on status 100; other statuses leave the current tags
                    // in place.
                    if (bean.getStatus() == 100) {
                        thrItemData = bean;
                        List<String> dataSource = new ArrayList<String>();
                        // For example, names [A, B] become the tags [全部分类, A, B], and tag 0 is
                        // then selected.
                        for (int i = 0; i < thrItemData.getData().size(); i++) {
                            dataSource.add(thrItemData.getData().get(i).getName());
                        }
                        dataSource.add(0, "全部分类");
                        mSizeTagAdapter.onlyAddAll(dataSource);
                        mSizeFlowTagLayout.setSelectedFirst();
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Starts at -1 so the first ad request sends count 0, the next 1, and so on for each page with
     * rows.
     */
    int count = -1;

    private void getTwoCateAds() {
        count++;
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();

        params.put("count", count + "");
        post(HttpService.getTwoCateAds, params, AdRequsetData.class, false, new INetCallBack<AdRequsetData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final AdRequsetData bean) {
                if (bean != null) {
                    // The response is stored whatever its status, but the picture is shown only
                    // for status 100 with a non-empty pic, loaded from HttpService.IP_s followed
                    // by the pic path.
                    adRequsetData = bean;
                    if (bean.getStatus() == 100) {
                        if (!TextUtils.isEmpty(bean.getData().getPic())) {
                            //进行显示处理
                            GlideUtil.getInstance().loadImage(mContext, imageView, HttpService.IP_s + bean.getData().getPic(), true);
                            imageView.setVisibility(View.VISIBLE);
                            // Replaces the header listener with one bound to this response; it
                            // opens the web page only when is_url is "1".
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (bean.getData() != null) {
                                        if (!TextUtils.isEmpty(bean.getData().getIs_url()) && bean.getData().getIs_url().equals("1")) {
                                            //URL跳转
                                            Intent intent = new Intent(getActivity(), WebActivity.class);
                                            intent.putExtra("url", bean.getData().getUrl());
                                            intent.putExtra("title", " ");
                                            startActivity(intent);
                                        }
                                    }


                                }
                            });
                        }

                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }
        });
    }


}
