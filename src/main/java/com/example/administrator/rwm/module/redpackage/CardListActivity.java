/*
 * Shows one screen in two modes chosen from the launching intent. getLayoutId reads the "type"
 * extra into overdue. initViews then either hands the whole content area to CardOverDueFragment or
 * builds the refreshable list, and initData fetches the first page only in list mode. In list
 * mode, pull-to-refresh, the adapter's load-more and a tap on the empty view all go through
 * cardBagRequest, which posts the base class's nextPage. The base class's isRefresh tells onError
 * whether that page number must be stepped back.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.module.redpackage.data.CardBagData;
import com.example.administrator.rwm.net.HttpService;
import com.liaoinstan.springview.container.MeituanHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的卡包: the coupons the user got from red packets (myCardBag type "1"), with pull-to-refresh
 * and paging. The right text "过期卡券" opens this screen again with the extra "type"="2", which
 * shows the expired coupons (CardOverDueFragment) instead.
 */
public class CardListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in getLayoutId, which therefore has to run before initViews and initData, since both
     * branch on it.
     */
    private boolean overdue;
    /**
     * springView, adapter and notDataView are only created in list mode; when overdue is true they
     * stay null.
     */
    private SpringView springView;
    private BaseQuickAdapter<CardBagData.DataBean.ListBean, BaseViewHolder> adapter;
    private View notDataView;

    @Override
    protected int getLayoutId() {
        // Any other value, or no extra at all, gives list mode; calling equals on the literal
        // keeps a missing extra from throwing.
        overdue = "2".equals(getIntent().getStringExtra("type"));
        return overdue ? R.layout.activity_custom : R.layout.activity_card_list;
    }

    @Override
    protected void initViews() {
        if (overdue) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The fragment gets type "2" and fills the screen; the early return skips all list
            // setup below.
            transaction.replace(R.id.id_content, CardOverDueFragment.newInstance("2", null));
            transaction.commit();
            return;
        }
        setTitle("我的卡包");
        TextView right = (TextView) findViewById(R.id.image_sure_tv);
        right.setText("过期卡券");
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a second instance in overdue mode on top of this one, so going back
                // returns to the usable coupons.
                Intent intent = new Intent(CardListActivity.this, CardListActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });

        springView = (SpringView) findViewById(R.id.springView);
        // Pulling is limited to the header side; further pages come from the adapter's load-more,
        // not from onLoadmore.
        springView.setGive(SpringView.Give.TOP);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new MeituanHeader(this));
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again at page 1 and flags itself, so a failure won't step
                // nextPage back.
                nextPage = 1;
                isRefresh = true;
                cardBagRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.main_view);
        // The parent is passed only for layout params; with attachToRoot false the view is not
        // added here, and it is handed to handView with each answer.
        notDataView = LayoutInflater.from(this).inflate(R.layout.empty, (ViewGroup) recyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardBagRequest();
            }
        });
        adapter = new BaseQuickAdapter<CardBagData.DataBean.ListBean, BaseViewHolder>(R.layout.item_card_list, new ArrayList<CardBagData.DataBean.ListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, CardBagData.DataBean.ListBean item) {
                // head_pic is appended to HttpService.IP_s with no separator added, so it has to
                // hold the rest of the path.
                GlideUtil.getInstance().loadImage(CardListActivity.this, (ImageView) helper.getView(R.id.red_head), HttpService.IP_s + item.getHead_pic(), false);
                helper.setText(R.id.red_name, item.getCoupon_name());
                helper.setText(R.id.price, item.getMoney());
                // Only type "0" counts as a direct-deduction coupon; any other value, null
                // included, shows the threshold, e.g. full_money "100" gives 满100可用.
                if ("0".equals(item.getType())) {
                    helper.setText(R.id.manjian, "直抵券");
                } else {
                    helper.setText(R.id.manjian, "满" + item.getFull_money() + "可用");
                }
                helper.setText(R.id.date, "到期：" + item.getEnd_time());
            }
        };
        adapter.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (!overdue) {
            cardBagRequest();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: on page 1 this sets nextPage to 2 and asks for page "2"; if that fails, onError
        // puts it back to 1.
        isRefresh = false;
        nextPage++;
        cardBagRequest();
    }

    private void cardBagRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + nextPage);
        params.put("uid", getUid());
        params.put("type", "1");
        post(true, HttpService.myCardBag, params, CardBagData.class, false, new INetCallBack<CardBagData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CardBagData bean) {
                // A null answer is dropped without touching the list.
                if (bean == null) {
                    return;
                }
                // A missing data object or list becomes an empty list, so handView always gets a
                // non-null list.
                List<CardBagData.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
                handView(adapter, springView, bean.getStatus(),
                        list == null ? new ArrayList<CardBagData.DataBean.ListBean>() : list, notDataView);
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                // The pull animation is stopped on every failure; only a failed load-more steps
                // the page back and marks load-more as failed, while a failed refresh keeps
                // nextPage at 1.
                springView.onFinishFreshAndLoad();
                if (!isRefresh) {
                    nextPage--;
                    adapter.loadMoreFail();
                }
            }
        });
    }
}
