/*
 * Shows a paged list of the user's expired coupons and lets each one be shared. All loading goes
 * through selectServiceRequest, which posts the inherited nextPage counter and the user id.
 * Pull-to-refresh resets the page to 1 and sets isRefresh, while the adapter's load-more callback
 * clears isRefresh and advances the page. Each result is passed to handView together with the
 * adapter, SpringView and empty view, all of which findView creates or binds.
 */
package com.example.administrator.rwm.module.redpackage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.sharesdk.framework.ShareSDK;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.module.redpackage.data.CardBagData;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;
import com.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.HashMap;

public class CardOverDueFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter pullToRefreshAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Stores type and info in the argument bundle, which Android keeps when it recreates the
     * fragment, so pass them through this factory rather than the constructor.
     */
    public static CardOverDueFragment newInstance(String type, String info) {
        CardOverDueFragment f = new CardOverDueFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("info", info);
        f.setArguments(args);
        return f;
    }

    public CardOverDueFragment() {
        // Required empty public constructor
    }

    /**
     * Empty-state layout handed to handView; tapping it repeats the request with the current
     * nextPage.
     */
    private View notDataView;

    /**
     * Package-private rather than private so the generated CardOverDueFragment$$ViewInjector can
     * assign it.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void immersionInit() {
        // Marks the injected toolbar as the title bar and asks for dark status-bar text, so
        // toolbar must already be bound.
        ImmersionBar.with(this).titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @InjectView(R.id.springView)
    SpringView springView;

    @Override
    protected void findView(View view) {

        setTitle("过期卡券");

        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1 and flags a refresh, the opposite of
                // onLoadMoreRequested, which clears the flag.
                nextPage = 1;
                isRefresh = true;
                selectServiceRequest();
            }

            @Override
            public void onLoadmore() {

            }
        });
        // Looked up first because both the empty view and initAdapter use mRecyclerView.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Inflated against the list's parent to get matching layout params, but attachToRoot is
        // false, so it is not added to the hierarchy here.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectServiceRequest();
            }
        });
        initAdapter();

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_redpackage_over_due, null);
    }

    @Override
    protected void initData() {
        selectServiceRequest();
    }


    private void initAdapter() {
        // Starts empty; the adapter and each fetched list are passed to handView after every
        // request.
        pullToRefreshAdapter = new BaseQuickAdapter<CardBagData.DataBean.ListBean, BaseViewHolder>(R.layout.item_card_overdue_w, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, CardBagData.DataBean.ListBean item) {
                // The picture path from the item is appended to IP_s to form the address loaded.
                GlideUtil.getInstance().loadImage(mContext, (ImageView) helper.getView(R.id.red_head), HttpService.IP_s + item.getHead_pic(), true);
                helper.setText(R.id.price, item.getMoney());
                helper.setText(R.id.red_name, item.getCoupon_name());
                // Type "0" shows the plain discount label; any other type shows its threshold,
                // e.g. a full money of 100 gives 满100可用.
                if (item.getType().equals("0")) {
                    helper.setText(R.id.manjian, "直抵券");
                } else {
                    helper.setText(R.id.manjian, "满" + item.getFull_money() + "可用");
                }
                helper.setText(R.id.date, "到期：" + item.getEnd_time());
                helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing is skipped when the coupon has no id, since the share link is
                        // built from it.
                        if (!TextUtils.isEmpty(item.getCoupon_id())) {
                            shareCoupon(item);
                        }
                    }
                });


            }
        };
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        pullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        //创建默认的线性LayoutManager
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void shareCoupon(CardBagData.DataBean.ListBean item) {
        // Initialises the share SDK on every call before building the share.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        KLog.e("dev=shopname=" + item.getCoupon_name());

        oks.setTitle(item.getCoupon_name());
        KLog.e("dev=getInfo=" + item.getCoupon_name());
        oks.setText(item.getCoupon_name());
        try {
            oks.setImageUrl(HttpService.IP_Host + item.getHead_pic());
        } catch (Exception e) {
            oks.setImageUrl(HttpService.IP_Host + item.getHead_pic());
        }
        // The link embeds the coupon id and the current user as sharer, e.g. coupon 7 and uid 42
        // give .../coupon_id/7/sharer/42; the same link is set as the title link.
        oks.setUrl("http://www.coupon-share.example/Wap/App/accredit/coupon_id/" + item.getCoupon_id() + "/sharer/" + getUid());
        oks.setTitleUrl("http://www.coupon-share.example/Wap/App/accredit/coupon_id/" + item.getCoupon_id() + "/sharer/" + getUid());
        KLog.e("dev=sharer=" + "http://www.coupon-share.example/Wap/App/accredit/coupon_id/" + item.getCoupon_id() + "/sharer/" + getUid());
        oks.show(getActivity());
    }

    @Override
    public void onLoadMoreRequested() {
        // Clearing isRefresh and advancing the page, e.g. from 1 to 2, makes the next request
        // fetch the following page.
        isRefresh = false;
        ++nextPage;
        selectServiceRequest();
    }


    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        // page comes from the inherited nextPage field, and type is fixed at 2 for this list.
        params.put("page", "" + nextPage);
        params.put("uid", getUid());
        params.put("type", String.valueOf(2));
        post(true, HttpService.myCardBag, params, CardBagData.class, false, new INetCallBack<CardBagData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CardBagData bean) {
                // The success state is set before the response is read; any exception from reading
                // the data or from handView is caught and ignored.
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                try {
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData().getList(), notDataView);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int requestCode, Exception error) {
                // On error only the dialog is dismissed; nextPage keeps any increment already made
                // by load-more.
                dismissDialog();
            }
        });
    }

}
