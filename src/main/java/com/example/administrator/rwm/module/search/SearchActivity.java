/*
 * Search screen where the user types a query and picks one of three category labels from a popup,
 * then goes to a merchant or a service result screen depending on that label. Each new query and
 * label pair is saved to a local history list. initViews builds the adapter and its header (ad
 * banner, hot-word tags, clear-history button), and initData then fills it from the DAO and two
 * network requests, so the adapter, banner and tag adapter must exist before initData runs. The
 * text in tv_search_type is the state every search path reads, and the same routing rule sits in
 * the editor action, the search button and the history row click.
 */
package com.example.administrator.rwm.module.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.HistoryORM;
import com.example.administrator.rwm.data.HotWordData;
import com.example.administrator.rwm.data.StartAdData;
import com.example.administrator.rwm.db.SearchHistoryDao;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.function.tag.FlowTagLayout;
import com.example.administrator.rwm.function.tag.OnTagClickListener;
import com.example.administrator.rwm.module.service.adapter.TagAdapter;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    @InjectView(R.id.main_view)
    RecyclerView mRecyclerView;

    /**
     * Backs the history list: saveHistory adds to it, initData reads all of it, and the header's
     * delete button clears it.
     */
    SearchHistoryDao searchHistoryDao = new SearchHistoryDao(mContext);

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.et_search)
    EditText et_search;

    /**
     * The text of this label is the search type itself: routing and history compare against the
     * literal 商家, so changing the displayed words changes behavior.
     */
    @InjectView(R.id.tv_search_type)
    TextView tv_search_type;

    /**
     * Holds HistoryORM entries under a single header view; its data list is the in-memory copy of
     * the history table that saveHistory checks for duplicates.
     */
    private BaseQuickAdapter pullToRefreshAdapter;

    /**
     * Inflated once in initViews and reused by every PopupWindow created when the type selector is
     * tapped; its three items call back into onClick.
     */
    private View popView;

    private PopupWindow popupWindow;

    /**
     * Opens this search screen without a "type" extra, so the label keeps its layout default.
     */
    public static void goLoginActivity(Activity activity) {
        Intent i = new Intent(activity, SearchActivity.class);
        activity.startActivity(i);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).titleBar(toolbar, true)
                .statusBarDarkFont(true, 0.2f)
                .init();
        initAdapter();
        // The null check is needed because switching on a null String throws NullPointerException;
        // only "0", "1" and "2" change the label, any other value keeps the layout text.
        if(getIntent().getStringExtra("type")!=null) {
            switch (getIntent().getStringExtra("type")) {
                case "0":
                    tv_search_type.setText("服务");
                    break;
                case "1":
                    tv_search_type.setText("任务");
                    break;
                case "2":
                    tv_search_type.setText("商家");
                    break;
            }
        }
        // Inflated with no parent, since it becomes a PopupWindow's content rather than part of
        // this screen's layout.
        popView = LayoutInflater.from(this).inflate(R.layout.popup_window_add, null);
        popView.findViewById(R.id.service).setOnClickListener(this);
        popView.findViewById(R.id.store).setOnClickListener(this);
        popView.findViewById(R.id.task).setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Runs for any editor action and always returns true, consuming it; it performs the
            // same empty check, history save and routing as the search button.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    String s = et_search.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        showToast("请输入搜索内容!");
                    } else {
                        saveHistory(s,tv_search_type.getText().toString());
                        // Only the literal 商家 goes to the merchant list; 服务, 任务 and any other
                        // label go to the service list, which receives the label as its "type"
                        // extra.
                        if (tv_search_type.getText().toString().equals("商家")) {
                            Intent intent = new Intent(mContext, SearchResultMerchanListActivity.class);
                            intent.putExtra("type", tv_search_type.getText().toString());
                            intent.putExtra("info", et_search.getText().toString());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, SearchResultServiceListActivity.class);
                            intent.putExtra("type", tv_search_type.getText().toString());
                            intent.putExtra("info", et_search.getText().toString());
                            startActivity(intent);
                        }
                    }
                    return true;
                }
        });
    }

    /**
     * Skips saving when an entry with the same info and the same type is already in the adapter
     * list, so "cake" under 服务 twice yields one entry while "cake" under 商家 adds a second. A new
     * entry goes to the DAO and to index 0 of the list, so the latest search shows at the top.
     */
    private void saveHistory(String s,String type) {
        for (int i=0;i<pullToRefreshAdapter.getData().size();i++){
           if(((HistoryORM) pullToRefreshAdapter.getData().get(i)).getInfo().equals(s)&&((HistoryORM) pullToRefreshAdapter.getData().get(i)).getType().equals(type)){
               return;
           }
        }
        HistoryORM userORM = new HistoryORM(type,s);
        searchHistoryDao.add(userORM);
        pullToRefreshAdapter.getData().add(0,userORM);
        pullToRefreshAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The DAO result is reversed before it is added, so the row the DAO returns last is shown
        // first, the same top-first placement saveHistory uses for new entries.
        List<HistoryORM> historyORMs = searchHistoryDao.queryForAll();
        if(historyORMs!=null){
            Collections.reverse(historyORMs);
            pullToRefreshAdapter.addData(historyORMs);
        }
        // Both requests write into header views created by addHeadView, so initAdapter must have
        // run before this.
        updatePicUrlForNet();
        getHotCateRequest();
    }

    /**
     * Shared handler for the three ButterKnife-bound views and the three popup items wired in
     * initViews; each case is chosen by view id.
     */
    @OnClick({R.id.tv_search,R.id.ll_select_search_type,R.id.head_back_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The popup cases only set the label and close the popup; popupWindow is assigned in
            // the ll_select_search_type case, the only place the popup is shown.
            case R.id.service:
                tv_search_type.setText("服务");
                popupWindow.dismiss();
                break;
            case R.id.store:
                tv_search_type.setText("商家");
                popupWindow.dismiss();
                break;
            case R.id.task:
                tv_search_type.setText("任务");
                popupWindow.dismiss();
                break;
            case R.id.tv_search:
                String s = et_search.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入搜索内容!");
                } else {
                    saveHistory(s,tv_search_type.getText().toString());
                    if (tv_search_type.getText().toString().equals("商家")) {
                        Intent intent = new Intent(mContext, SearchResultMerchanListActivity.class);
                        intent.putExtra("type", tv_search_type.getText().toString());
                        intent.putExtra("info", et_search.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, SearchResultServiceListActivity.class);
                        intent.putExtra("type", tv_search_type.getText().toString());
                        intent.putExtra("info", et_search.getText().toString());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.head_back_search:
                finish();
                break;
            case R.id.ll_select_search_type:
                // A new PopupWindow is built on each tap around the same popView, sized as a
                // fraction of the stored screen pixels: widthPix 1080 and heightPix 1920 give 216
                // by 274. Outside touch plus focusable lets a tap elsewhere close it.
                popupWindow = new PopupWindow(popView,
                        RWMApplication.widthPix/5, RWMApplication.heightPix/7);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // Places the popup relative to the tapped view's screen coordinates: a view at
                // (300, 100) puts the popup's corner at (250, 175), 50 pixels left and 75 below.
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] -50, location[1] + 75);
                break;
        }
    }

    private void initAdapter() {
        // Each row shows only the entry's info; the type is kept for routing when the row is
        // clicked.
        pullToRefreshAdapter = new BaseQuickAdapter<HistoryORM, BaseViewHolder>(R.layout.item_activity_search, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder holder,  HistoryORM item) {
                holder.setText(R.id.tv_name, item.getInfo());
            }
        };
        // Must run after the adapter exists, because addHeadView attaches its view with
        // addHeaderView.
        addHeadView();
        pullToRefreshAdapter.setEnableLoadMore(false);
        pullToRefreshAdapter.isFirstOnly(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
        // A history row re-runs its search with the stored type and info, routed the same way as a
        // typed search, without saving history again.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<HistoryORM> list = adapter.getData();
                if (list.get(position).getType().equals("商家")){
                    Intent intent = new Intent(mContext, SearchResultMerchanListActivity.class);
                    intent.putExtra("type", list.get(position).getType());
                    intent.putExtra("info", list.get(position).getInfo());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, SearchResultServiceListActivity.class);
                    intent.putExtra("type", list.get(position).getType());
                    intent.putExtra("info", list.get(position).getInfo());
                    startActivity(intent);
                }
            }
        });
    }

    private void addHeadView() {
        // Inflated against the RecyclerView's parent for layout params but not attached, since the
        // adapter adds it as a header.
        View headView = LayoutInflater.from(this).inflate(R.layout.activity_search_header, (ViewGroup) mRecyclerView.getParent(), false);
        View delete = headView.findViewById(R.id.delete);
        banner = (ImageView) headView.findViewById(R.id.banner);
        headView.findViewById(R.id.head_tv);
        headView.findViewById(R.id.head_v);
        // 有求必应: 语音提问
        headView.findViewById(R.id.u_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(UAskIAnswerActivity.class);
            }
        });
        // Shows the hot words loaded by getHotCateRequest through historyTagAdapter.
        history_flow_layout = (FlowTagLayout) headView.findViewById(R.id.service_flow_layout);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored table and the in-memory list so they stay in step; the
                // header stays because it is not part of the data list.
                searchHistoryDao.deleteAll();
                pullToRefreshAdapter.getData().clear();
                pullToRefreshAdapter.notifyDataSetChanged();
            }
        });
        historyTagAdapter = new TagAdapter<>(this);
        history_flow_layout.setAdapter(historyTagAdapter);
        history_flow_layout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // A tag click always searches as 服务 with the tapped word, read from data, which
                // getHotCateRequest sets on success.
                Intent intent = new Intent(mContext, SearchResultServiceListActivity.class);
                intent.putExtra("type", "服务");
                intent.putExtra("info", data.get(position));
                startActivity(intent);
            }
        });
        pullToRefreshAdapter.addHeaderView(headView);
    }

    ImageView banner;

    /**
     * 网络获取显示图片
     */
    private void updatePicUrlForNet() {
        HashMap<String, String> params = new HashMap<>();
        post(HttpService.getSearchAds, params, StartAdData.class, true, new INetCallBack<StartAdData>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(final StartAdData ad) {
                // Only status 100 counts as success; the image URL is HttpService.IP_s with the
                // returned pic path appended.
                if (ad.getStatus() == 100) {
                    String imgUrl =HttpService.IP_s + ad.getData().getPic();
                    banner.setVisibility(View.VISIBLE);
                    if (banner != null) {
                        GlideUtil.getInstance().loadBannerImage(banner, imgUrl);
                        banner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The banner opens a web page only when is_url is "1"; otherwise
                                // the tap does nothing.
                                if (ad != null && ad.getData() != null && !TextUtils.isEmpty(ad.getData().getIs_url()) && ad.getData().getIs_url().equals("1")) {
                                    Intent intent=new Intent(SearchActivity.this,WebActivity.class);
                                    intent.putExtra("url",ad.getData().getUrl());
                                    intent.putExtra("title"," ");
                                    startActivity(intent);
                                }
                            }
                        });
                        pullToRefreshAdapter.notifyDataSetChanged();
                    }
                }

            }
            @Override
            public void onError(int code, Exception e) {
            }
            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    private TagAdapter<String> historyTagAdapter;

    /**
     * Hot words from the last successful getHotCateRequest; the tag click handler indexes into it
     * by position.
     */
    List<String> data;

    private void getHotCateRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<String, String>();
        post(HttpService.getHotCate, params, HotWordData.class, false, new INetCallBack<HotWordData>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(HotWordData bean) {
                // Accepts the reply only when it is non-null and its status is 100, then hands the
                // words to the tag adapter through onlyAddAll.
                if (bean != null && bean.getStatus() == 100) {
                    data = bean.getData();
                    historyTagAdapter.onlyAddAll(data);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }
        });
    }

    private FlowTagLayout history_flow_layout;
}
