/*
 * Shows merchant search results for the query in its arguments as a two-column grid that pages in
 * from the server. findView reads the arguments, builds the empty view and pull-to-refresh, then
 * calls initAdapter; initData sends the first request. Refresh and load-more both go through
 * selectServiceRequest and share the inherited nextPage and isRefresh fields: refresh resets
 * nextPage to 1 and replaces the rows, load-more advances it and appends. The reply handler treats
 * 10 rows as a full page when deciding whether more pages exist.
 */
package com.example.administrator.rwm.module.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.MerchantData;
import com.example.administrator.rwm.module.personal.MyMengActivity;
import com.example.administrator.rwm.module.personal.adapter.BusinessImageAdapter;
import com.example.administrator.rwm.module.service.adapter.MengCateAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As the adapter's load-more listener, the fragment gets onLoadMoreRequested when the grid reaches
 * its end while load-more is enabled.
 */
public class SearchResultMerchanListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    private BaseQuickAdapter pullToRefreshAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Search text from the arguments; it is both the title and the name parameter of each request.
     */
    private String info;
    /**
     * Typed as LinearLayoutManager but given a two-span GridLayoutManager in initAdapter.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Empty-state view, shown only after a refresh returns no rows; tapping it repeats the request
     * with the current page and mode.
     */
    private View notDataView;

    SpringView springView;

    private String type;


    /**
     * Arguments go in a Bundle so the system can rebuild the fragment with the same query after
     * recreation.
     */
    public static SearchResultMerchanListFragment newInstance(String type, String info) {
        SearchResultMerchanListFragment f = new SearchResultMerchanListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("info", info);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        // Pads the toolbar below the status bar and asks for dark status-bar icons, darkening the
        // bar by 0.2 where dark icons are unsupported.
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void findView(View view) {
        // Requires arguments set by newInstance; without them getArguments() returns null and this
        // line throws.
        info = getArguments().getString("info");
        type = getArguments().getString("type");

        setTitle(info);

        mRecyclerView = view.findViewById(R.id.main_view);
        // The RecyclerView's parent is passed only so the empty layout gets matching layout
        // params; attachToRoot is false, so nothing is added yet.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });

        springView = view.findViewById(R.id.springView_home);
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and sets isRefresh so the reply replaces the rows
                // instead of appending.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        initAdapter();
    }

    @Override
    protected void initListener() {
        // Puts the base page straight into its success state, without waiting for the first reply.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the inflater does not apply the root layout params from the
        // layout file.
        return (View) inflater.inflate(R.layout.fragment_search_result_service_list, null);
    }

    protected void initData() {
        selectServiceRequest();
    }


    private void initAdapter() {
        pullToRefreshAdapter = new BaseQuickAdapter<MerchantData.DataBean, BaseViewHolder>(R.layout.item_business, new ArrayList<>()) {
            private BusinessImageAdapter mAdapter;
            private RecyclerView recycler_view;


            @Override
            protected void convert(BaseViewHolder helper, MerchantData.DataBean item) {
                helper.setText(R.id.name, item.getNick_name());
                GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.image), HttpService.IP_s + item.getHead_pic(), true);

                helper.getView(R.id.view_left).setVisibility(View.GONE);
                helper.getView(R.id.view_right).setVisibility(View.GONE);
                // With no header views, even positions fall in the left column of the two-span
                // grid and get the right-hand spacer, odd ones the left; e.g. position 4 is left,
                // position 5 right.
                if (helper.getLayoutPosition() % 2 == 0) {
                    helper.getView(R.id.view_right).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.view_left).setVisibility(View.VISIBLE);
                }

                // Each bound row gets a fresh horizontal layout manager and badge adapter, so
                // badges from a recycled row never carry over.
                recycler_view = helper.getView(R.id.recycler_view);
                LinearLayoutManager mgr = new LinearLayoutManager(getActivity());
                mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
                recycler_view.setLayoutManager(mgr);
                MengCateAdapter mAdapter = new MengCateAdapter(getActivity(), new ArrayList());
                recycler_view.setAdapter(mAdapter);

                // A null flag makes equals throw; the catch then skips the rest of the badge work
                // for that row, leaving the strip empty and its visibility as it was.
                try {
                    // Collects one badge drawable for each flag equal to "1", in this fixed order;
                    // any other value, such as "0", adds nothing.
                    ArrayList<Integer> arrayList = new ArrayList<Integer>();
                    if (item.getIs_sxxz().equals("1")) {
                        arrayList.add(R.drawable.i_shouxi);
                    }
                    if (item.getIs_safe().equals("1")) {
                        arrayList.add(R.drawable.i_baozhengjin);
                    }
                    if (item.getIs_real_name().equals("1")) {
                        arrayList.add(R.drawable.i_shimingrenzheng);
                    }
                    if (item.getIs_business().equals("1")) {
                        arrayList.add(R.drawable.i_yingyezhizhao);
                    }
                    if (item.getIs_zhima().equals("1")) {
                        arrayList.add(R.drawable.i_zhimaxinyong);
                    }
                    if (item.getIs_alipay().equals("1")) {
                        arrayList.add(R.drawable.i_zhifubao);
                    }
                    // Unlike the other checks, this badge depends on the type field, not an is_
                    // flag.
                    if (item.getType().equals("1")) {
                        arrayList.add(R.drawable.i_shangjia);
                    }
                    if (item.getIs_head().equals("1")) {
                        arrayList.add(R.drawable.i_touxiang);
                    }
                    if (item.getIs_weixin().equals("1")) {
                        arrayList.add(R.drawable.i_weixin);
                    }
                    if (item.getIs_qq().equals("1")) {
                        arrayList.add(R.drawable.i_qq);
                    }
                    if (item.getIs_weibo().equals("1")) {
                        arrayList.add(R.drawable.i_weibo);
                    }
                    List<Integer> integers;
                    // At most six badges are shown: with nine flags set, subList(0, 6) keeps the
                    // first six in the order above.
                    if (arrayList.size() > 6) {
                        integers = arrayList.subList(0, 6);

                    } else {
                        integers = arrayList;
                    }
                    mAdapter.addData(integers);

                    // Hides the badge strip when no flag is set, so the row takes no space for it.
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
                // Opens the merchant's page, passing the row's uid under the key "id".
                readyGoWithValue(MyMengActivity.class, "id", list.get(position).getUid());
            }
        });
        linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);

    }


    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh makes the reply append rows instead of replacing them.
        isRefresh = false;
        // Moves to the next page before requesting; onError moves it back if the request fails.
        nextPage++;
        selectServiceRequest();


    }

    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + nextPage);
        params.put("name", info);

        // The city is added from the application's stored location without an emptiness check.
        params.put("city", RWMApplication.getInstance().getLocationCity());

        post(HttpService.searchMerchant, params, MerchantData.class, false, new INetCallBack<MerchantData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MerchantData bean) {
                springView.onFinishFreshAndLoad();
                if (bean != null) {
                    // Only status 100 carries a result set; any other status skips the rows.
                    if (bean.getStatus() == 100) {
                        //获取数据
                        if (isRefresh) {
                            //刷新的情况
                            pullToRefreshAdapter.getData().clear();
                            pullToRefreshAdapter.notifyDataSetChanged();
                            // Load-more stays off unless the page turns out full.
                            pullToRefreshAdapter.setEnableLoadMore(false);
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                pullToRefreshAdapter.addData(bean.getData());
                                // Ten rows is a full page: 7 rows means the last page and ends
                                // paging, 10 rows leaves load-more on for page 2.
                                if (bean.getData().size() < 10) {
                                    pullToRefreshAdapter.loadMoreEnd();
                                    Log.e("gaom ", "< 10");
                                } else {
                                    Log.e("gaom ", "= 10");
                                    pullToRefreshAdapter.setEnableLoadMore(true);
                                }
                            } else {
                                // Zero rows on a refresh shows notDataView in place of the grid.
                                pullToRefreshAdapter.setEmptyView(notDataView);
                            }
                        } else {
                            //加载更多
                            if (bean.getData() != null) {
                                pullToRefreshAdapter.addData(bean.getData());
                            }
                            // On load-more, a null data list is taken as the last page.
                            if (bean.getData() == null || bean.getData().size() < 10) {
                                //加载加载完成
                                pullToRefreshAdapter.loadMoreEnd();
                            } else {
                                //还有更多
                                pullToRefreshAdapter.loadMoreComplete();
                            }
                        }
                    } else {
                        // Any other status, or a null reply below, clears the rows on refresh;
                        // either way load-more is turned back on.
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
            public void onError(int msg, Exception e) {
                // The list is left as it was; the animations stop and a failed load-more page
                // can be requested again.
                dismissDialog();
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

        });
    }

}
