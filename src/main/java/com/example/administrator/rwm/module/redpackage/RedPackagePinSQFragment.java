/*
 * Shows a paged list of lucky-draw red-packet coupons under an auto-scrolling banner header, with
 * pull-to-refresh and load-more. findView reads the arguments set by newInstance and builds the
 * toolbar, SpringView, adapter and banner header; initData then requests a list page and the
 * banner. selectServiceRequest sends nextPage and the city, picks each row's layout from its
 * status, and passes the rows to handView; setRefresh, the RxBus RefreshListEvent subscription and
 * onLoadMoreRequested each set nextPage and isRefresh before calling it. Tapping a row claims that
 * coupon and opens RedPackageOPenActivity on success, while banner taps read homeBannerData, which
 * getBannerRequest fills together with the static loopList.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.HomeBannerData;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.module.redpackage.data.HallData;
import com.example.administrator.rwm.module.redpackage.data.OpenData;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
import com.example.administrator.rwm.module.redpackage.util.Util;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;
import com.liaoinstan.springview.widget.SpringView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * 红包大厅
 * <p/>
 */

public class RedPackagePinSQFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled from the fragment arguments in findView.
     */
    private String type;
    private String info;

    /**
     * Empty-state view that the adapter shows when it has no rows; tapping it repeats the list
     * request.
     */
    private View notDataView;
    private RecyclerView mRecyclerView;
    /**
     * Holds HallData.DataBean rows; item type 1 uses item_red_pin_sq_w and type 2 uses
     * item_red_pin_sq, with the type set in selectServiceRequest from each row's status.
     */
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    private LinearLayoutManager linearLayoutManager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.springView)
    SpringView springView;
    /**
     * Not injected: it lives in the header layout and is assigned only in addHeadView, so
     * initBanner depends on addHeadView having run.
     */
    ConvenientBanner convenientBanner;

    /**
     * Static, so every instance of this fragment shares one list of banner image URLs; it is
     * rebuilt only when a banner response has status 100 and at least one entry.
     */
    public static List<String> loopList = new ArrayList<>();
    /**
     * Last banner response with status 100; click handling indexes its entries by the same
     * position as loopList, because loopList is built from those entries in order.
     */
    HomeBannerData homeBannerData;
    /**
     * Hands the banner the current loopList and a click handler, then refreshes the pages if the
     * banner is already turning, or else starts it turning with a 1000 ms page animation and a
     * page change every 5000 ms.
     */
    private void initBanner() {
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)//两个点设置在底部右边
                .setOnItemClickListener(new OnItemClickListener() {//设置点击监听事件
                    @Override
                    public void onItemClick(int position) {
                        // Only entries whose is_url is "1" open WebActivity, with their url and a
                        // blank title; any exception, such as homeBannerData still being null or a
                        // position past its entries, is swallowed so the tap does nothing.
                        try {
                            if (homeBannerData.getData().get(position).getIs_url().equals("1")){
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", homeBannerData.getData().get(position).getUrl());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        if (convenientBanner.isTurning()) {
            convenientBanner.notifyDataSetChanged();
        } else {
            convenientBanner.setScrollDuration(1000);
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * Banner page holder: createView builds this holder's ImageView with a placeholder, and
     * UpdateUI later loads the page URL into that same view, so createView must run first.
     */
    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.banner_750250);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            KLog.e("UpdateUI=" + data);
            // data is a full image URL as built in getBannerRequest, loaded into this holder's
            // ImageView at high priority.
            GlideUtil.getInstance().excListItemLoadImg(imageView, data, Priority.HIGH, 750, 250, 250);
        }
    }

    /**
     * findView reads "type" and "info" through getArguments, which returns null for a fragment
     * created without arguments, so instances should come from this method.
     */
    public static RedPackagePinSQFragment newInstance(String type, String info) {
        RedPackagePinSQFragment f = new RedPackagePinSQFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("info", info);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void immersionInit() {
        // Uses the toolbar as the immersive title bar and requests dark status-bar text.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
    }

    @Override
    protected void findView(View view) {
        info = getArguments().getString("info");
        type = getArguments().getString("type");
        setTitle("拼手气红包");
        // Opens RedPackageTipActivity with i = YONGJINJIESHAO (3), which titles that screen 佣金介绍
        // and requests text type 3.
        setRightText("分享赚佣金", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RedPackageTipActivity.class);
                intent.putExtra("i", RedPackageTipActivity.YONGJINJIESHAO);
                startActivity(intent);
            }
        });

        /**下拉刷新*/
        initSpringView(springView, new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                setRefresh();
            }

            @Override
            public void onLoadmore() {

            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        // Inflated against the RecyclerView's parent only to get layout params (attach is false),
        // then handed to the adapter as its empty view.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the request with the current nextPage rather than resetting to page 1.
                selectServiceRequest();
            }
        });

        // Creates pullToRefreshAdapter, so it has to come before setEmptyView, which would
        // otherwise run on a null adapter.
        initAdapter();

        pullToRefreshAdapter.setEmptyView(notDataView);

    }

    private Disposable refreshDisposable;

    @Override
    protected void initListener() {
        // Each RefreshListEvent posted on the RxBus reloads page 1 and the banner on the main
        // thread; exceptions from setRefresh are caught because an exception escaping the consumer
        // would end the subscription.
        refreshDisposable = RxBus.getDefault().toObservable(RefreshListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent refreshListEvent) throws Exception {
                        try {
                            setRefresh();
                        } catch (Exception e) {

                        }
                    }
                });
        // Switches the loading page straight to its success state without waiting for data.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with a null parent, so layout params on the XML root are not applied.
        return inflater.inflate(R.layout.fragment_redpackage_pin_sq, null);
    }


    @Override
    protected void initData() {
        selectServiceRequest();
        getBannerRequest();//广告
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
    }

    @Override
    public void onDestroy() {
        // Disposing here stops later RefreshListEvents from calling setRefresh on a destroyed
        // fragment.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Restarts paging: nextPage becomes 1 and isRefresh true, so a failed request is not rolled
     * back as a load-more would be, then the list and banner are both requested again.
     */
    public void setRefresh() {
        nextPage = 1;
        isRefresh = true;
        selectServiceRequest();
        getBannerRequest();//广告
    }

    private void initAdapter() {
        // Starts empty; rows arrive through handView after each list response.
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<HallData.DataBean, BaseViewHolder>(new ArrayList()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // Registered when the adapter attaches, which setAdapter below triggers before any
                // row is bound.
                addItemType(1, R.layout.item_red_pin_sq_w);
                addItemType(2, R.layout.item_red_pin_sq);
            }

            @Override
            protected void convert(BaseViewHolder baseViewHolder, HallData.DataBean item) {
                // Only a default branch exists, so both item types bind the same fields and differ
                // only in layout.
                switch (baseViewHolder.getItemViewType()) {
                    default:
                        baseViewHolder.setText(R.id.name, item.getNick_name());
                        // Shown rank is the 1-based position minus header rows: with one header,
                        // layout position 1 shows "1", and position 100 gives 100, which is over
                        // 99 and shows "N".
                        if ((baseViewHolder.getLayoutPosition() + 1 - pullToRefreshAdapter.getHeaderLayoutCount()) > 99) {
                            baseViewHolder.setText(R.id.state, "N");
                        } else {
                            baseViewHolder.setText(R.id.state, (baseViewHolder.getLayoutPosition() + 1 - pullToRefreshAdapter.getHeaderLayoutCount()) + "");
                        }
                        ImageView headIv = baseViewHolder.getView(R.id.head);
                        // Avatar URL is HttpService.IP_s followed by the row's head_pic path.
                        GlideUtil.getInstance().loadImage(getActivity(), headIv, HttpService.IP_s + item.getHead_pic(), false);

                        // Truncated percent left: red_sum "10" and surplus_sum "2.5" give
                        // (int)(2.5 / 10 * 100) = 25, shown as "剩余25%", with bar max 10 and
                        // progress 2 after the int casts. A red_sum of "0" does not throw, since
                        // the division yields infinity or NaN, which the cast turns into
                        // Integer.MAX_VALUE or 0; non-numeric text throws and leaves these views
                        // unchanged.
                        try {
                            double sum = Double.parseDouble(item.getRed_sum());
                            double left = Double.parseDouble(item.getSurplus_sum());
                            String percent = (int) (left / sum * 100) + "";
                            baseViewHolder.setText(R.id.balance, "剩余" + percent + "%");
                            ProgressBar pbProgress = baseViewHolder.getView(R.id.pbProgress);
                            pbProgress.setMax((int) sum);
                            pbProgress.setProgress((int) left);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        baseViewHolder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Rows without a coupon id do nothing; the share link carries the
                                // coupon id and the current uid, and the share result callbacks
                                // are empty.
                                if (!TextUtils.isEmpty(item.getCoupon_id())) {
                                    Util.shareCoupon((BaseActivity) getActivity(), "http://www.app.example/Wap/App/accredit/coupon_id/" + item.getCoupon_id() + "/sharer/" + getUid(), new PlatformActionListener() {
                                        @Override
                                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                        }

                                        @Override
                                        public void onError(Platform platform, int i, Throwable throwable) {
                                        }

                                        @Override
                                        public void onCancel(Platform platform, int i) {
                                        }
                                    });
                                }
                            }
                        });
                        // Tapping anywhere on the row claims this row's coupon.
                        baseViewHolder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getCouponRequest(item.getCoupon_id());
                            }
                        });
                        break;
                }
            }
        };
        // Load-more requests arrive in this fragment's onLoadMoreRequested.
        pullToRefreshAdapter.setOnLoadMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds the banner header and, in doing so, assigns convenientBanner, which initBanner
        // uses.
        addHeadView();
        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_red_header, (ViewGroup) mRecyclerView.getParent(), false);
        convenientBanner = headView.findViewById(R.id.convenientBanner);
        pullToRefreshAdapter.addHeaderView(headView);
    }


    @Override
    public void onLoadMoreRequested() {
        // isRefresh false makes onError undo the increment: if page 3 fails, nextPage returns to 2
        // and the next load-more asks for page 3 again.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();
    }


    /**
     * Posts the current nextPage and the located city to the hall endpoint; the result is shown
     * through handView, and on error the spinners stop, with the page rolled back and load-more
     * marked failed only when the request was not a refresh.
     */
    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", nextPage + "");
        params.put("area", RWMApplication.getInstance().getLocationCity());
        post(HttpService.redPacketHall, params, HallData.class, false, new INetCallBack<HallData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onSuccess(HallData bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);

                try {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Status "1" gives type 2 (item_red_pin_sq) and any other value gives type
                        // 1 (item_red_pin_sq_w); a null status throws, and the catch then drops
                        // the whole page without calling handView.
                        if (bean.getData().get(i).getStatus().equals("1")) {
                            bean.getData().get(i).setItemType(2);
                        } else {
                            bean.getData().get(i).setItemType(1);
                        }
                    }
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
                // Stops both the dialog and the SpringView animation so neither stays in its
                // loading state.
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
     * 获取广告轮播
     */
    private void getBannerRequest() {
        // Sends no parameters. With status 100 homeBannerData is always replaced, but loopList is
        // rebuilt and initBanner called only when there is at least one entry; any other status or
        // an error leaves the current banner as it is.
        HashMap<String, String> params = new HashMap<String, String>();
        post(HttpService.getRedBagBanner, params, HomeBannerData.class, false, new INetCallBack<HomeBannerData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onSuccess(HomeBannerData bean) {
                if (bean.getStatus() == 100) {
                    homeBannerData = bean;
                    if (homeBannerData.getData() != null && homeBannerData.getData().size() > 0) {
                        loopList.clear();
                        for (int i = 0; i < homeBannerData.getData().size(); i++) {
                            // Each image URL is HttpService.IP_s plus the entry's pic path, kept
                            // in the same order as homeBannerData's entries.
                            loopList.add(HttpService.IP_s + homeBannerData.getData().get(i).getPic());
                        }
                        initBanner();
                    }
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
            }
        });
    }

    /**
     * 领取优惠卷
     */
    private void getCouponRequest(String coupon_id) {
        // Sends the coupon id, the city from getOnlyLocationCity and the user's uid. Status 100
        // opens RedPackageOPenActivity with the whole OpenData response; any other status shows
        // the server's info as a toast, and a null response does nothing.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("coupon_id", coupon_id);
        params.put("area", RWMApplication.getInstance().getOnlyLocationCity());
        params.put("uid", getUid());
        post(true, HttpService.getCoupon, params, OpenData.class, false, new INetCallBack<OpenData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onSuccess(OpenData bean) {

                try {
                    if (bean != null) {
                        if (bean.getStatus() == 100) {

                            Intent intent = new Intent(getActivity(), RedPackageOPenActivity.class);
                            // This putExtra overload needs OpenData to be Serializable or
                            // Parcelable.
                            intent.putExtra("data", bean);
                            startActivity(intent);

                        } else {

                            showToast(bean.getInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorNo, Exception e) {
                // Only closes the dialog; no error is shown to the user.
                dismissDialog();
            }
        });
    }


}
