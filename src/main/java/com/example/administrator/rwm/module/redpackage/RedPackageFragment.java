/*
 * Shows the user's own coupon list, paged and pull-to-refresh, under a rotating banner header.
 * findView builds the adapter, the header and the empty view. initData and setRefresh send the
 * list request for page nextPage and the banner request; list results reach the adapter through
 * handView, and banner results fill the static loopList and rebuild the banner. A refresh can also
 * come as a RefreshListEvent on RxBus, subscribed in initListener and disposed in onDestroy. The
 * new-card button first checks a status from checkSafe and then opens RedPackageNewActivity or a
 * dialog leading to AuthenticateActivity.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.HomeBannerData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.function.html5.WebActivity;
import com.example.administrator.rwm.function.zxing.activity.CaptureActivity;
import com.example.administrator.rwm.module.personal.AuthenticateActivity;
import com.example.administrator.rwm.module.redpackage.data.RedList;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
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

public class RedPackageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.springView)
    SpringView springView;
    /**
     * Created in isHasIfRequest and read by the dialog's own button listeners from getTidView so
     * they can close it.
     */
    AlertDialog addBudgetDialog;
    @InjectView(R.id.new_card)
    View new_card;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private BaseMultiItemQuickAdapter pullToRefreshAdapter;
    /**
     * Static, so every instance of this fragment shares the same URL list. getBannerRequest clears
     * and refills it, and the banner uses it as its page data.
     */
    public static List<String> loopList = new ArrayList<>();
    ConvenientBanner convenientBanner;
    /**
     * Holds the last banner response with status 100. Its data list has the same order as
     * loopList, so one banner position indexes both.
     */
    HomeBannerData homeBannerData;
    private View notDataView;
    private String info;
    private String type;
    private Disposable refreshDisposable;

    /**
     * One handler serves three ids and the switch picks the action by view id; any other id does
     * nothing.
     */
    @OnClick({R.id.has_card, R.id.new_card, R.id.red_hall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_card:
                isHasIfRequest();
                break;
            case R.id.has_card:
                // The camera permission is requested before the scanner opens; on refusal nothing
                // happens.
                PermissionRequest.requestPermission321CAMERA(getActivity(), new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onSuccessful() {
                        readyGo(CaptureActivity.class);
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                break;
            case R.id.red_hall:
                readyGo(RedPackagePinSQActivity.class);
                break;
        }
    }

    private void isHasIfRequest() {
        // Disabled so repeated taps cannot send several checks at once; onAfter turns it back on.
        new_card.setEnabled(false);
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.checkSafe, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    // Status 100 opens the new-coupon screen with an empty id. Any other status
                    // shows the dialog from getTidView. A null bean does neither and only
                    // dismisses the progress dialog.
                    if (bean.getStatus() == 100) {
                        Intent intent55 = new Intent(getActivity(), RedPackageNewActivity.class);
                        intent55.putExtra("id", "");
                        startActivity(intent55);
                    } else {
                        // The field is assigned before show, so the buttons built in getTidView,
                        // which call addBudgetDialog.dismiss, find it set when clicked.
                        addBudgetDialog = new AlertDialog.Builder(mContext)
                                .setView(getTidView()).create();
                        addBudgetDialog.show();
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
                new_card.setEnabled(true);
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }
        });
    }

    private void initBanner() {
        // Makes one NetworkImageHolderView page for each URL in loopList.
        convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, loopList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Position maps to the same index in homeBannerData. Only entries
                            // whose is_url is "1" open WebActivity with that entry's url. Any
                            // exception during the lookup is caught, so the click simply does
                            // nothing.
                            if (homeBannerData.getData().get(position).getIs_url().equals("1")) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", homeBannerData.getData().get(position).getUrl());
                                intent.putExtra("title", " ");
                                startActivity(intent);


                            }

                        } catch (Exception e) {

                        }

                    }
                });

        //开始自动翻页
        if (convenientBanner.isTurning()) {
            // If an earlier banner response already started turning, only the data is refreshed,
            // so the timer is never started twice. Otherwise turning starts with a 1000 ms page
            // scroll every 5000 ms.
            convenientBanner.notifyDataSetChanged();
        } else {
            convenientBanner.setScrollDuration(1000);
            convenientBanner.startTurning(5000);
        }

    }

    public class NetworkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A placeholder drawable is shown until Glide loads the URL in UpdateUI.
            imageView.setImageResource(R.drawable.banner_750250);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads into the single ImageView made in createView, so createView must have run for
            // this holder first.
            GlideUtil.getInstance().excListItemLoadImg(imageView, data, Priority.HIGH
                    , 750, 250, 250);
        }
    }

    /**
     * Both values go into the argument Bundle so they survive fragment re-creation; findView reads
     * them back.
     */
    public static RedPackageFragment newInstance(String type, String info) {
        RedPackageFragment f = new RedPackageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("info", info);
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
        // Arguments are read without a null check, so the fragment must have been built through
        // newInstance.
        info = getArguments().getString("info");
        type = getArguments().getString("type");
        setTitle("全民帮赚");
        setRightText("过期卡券", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RedPackageOverDueActivity.class);

                getActivity().startActivity(intent);

            }
        });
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
        // Inflated against the RecyclerView's parent only for layout params and not attached. The
        // adapter shows it when the list is empty, and tapping it repeats the request for the
        // current nextPage.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty, (ViewGroup) mRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectServiceRequest();
            }
        });
        initAdapter();
        pullToRefreshAdapter.setEmptyView(notDataView);
    }

    public void setRefresh() {
        // Resets paging to the first page and marks the load as a refresh, so onError will not
        // roll the page back. The banner is reloaded as well.
        nextPage = 1;
        isRefresh = true;
        selectServiceRequest();
        getBannerRequest();
    }

    @Override
    protected void initListener() {
        // Events are handled on the main thread because setRefresh touches views. Exceptions are
        // caught inside accept, since an exception thrown out of an RxJava consumer ends the
        // subscription.
        refreshDisposable = RxBus.getDefault().toObservable(RefreshListEvent.class).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RefreshListEvent>() {
            @Override
            public void accept(RefreshListEvent refreshListEvent) throws Exception {
                try {
                    setRefresh();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_redpackage, null);
    }

    @Override
    protected void initData() {
        selectServiceRequest();
        getBannerRequest();
    }

    @Override
    public void onResumeButFirst() {
        super.onResumeButFirst();
    }

    @Override
    public void onDestroy() {
        // Disposing stops RxBus from calling setRefresh on a destroyed fragment's views.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }


    private void initAdapter() {
        // An item's view type picks its row layout: type 1 uses item_red_home_w and type 2 uses
        // item_red_home. selectServiceRequest sets these types before items reach the adapter.
        pullToRefreshAdapter = new BaseMultiItemQuickAdapter<RedList.DataBean, BaseViewHolder>(new ArrayList<>()) {
            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                super.onAttachedToRecyclerView(recyclerView);
                // The type-to-layout mapping is registered when setAdapter attaches the adapter,
                // which is before any row is created.
                addItemType(1, R.layout.item_red_home_w);
                addItemType(2, R.layout.item_red_home);
            }

            @Override
            protected void convert(BaseViewHolder holder, RedList.DataBean item) {


                switch (holder.getItemViewType()) {
                    case 1:
                    // Type 1, type 2 and any other type all fall into this one branch, so both
                    // layouts must contain every id bound below.
                    default:
                        holder.setText(R.id.price, item.getMoney());
                        // Type "0" shows a fixed label. Any other type shows a threshold built
                        // from full_money; for example, full_money "50" yields 满50可用.
                        if (item.getType().equals("0")) {
                            holder.setText(R.id.manjian, "直抵券");
                        } else {
                            holder.setText(R.id.manjian, "满" + item.getFull_money() + "可用");
                        }
                        // Statuses "0" to "3" each set a label. Any other status leaves whatever
                        // text the recycled row last held.
                        switch (item.getStatus()) {
                            case "0":
                                holder.setText(R.id.state, "待支付");
                                break;
                            case "1":
                                holder.setText(R.id.state, "上架中");
                                break;
                            case "2":
                                holder.setText(R.id.state, "已下架");
                                break;
                            case "3":
                                holder.setText(R.id.state, "已过期");
                                break;
                        }
                        if (!TextUtils.isEmpty(item.getEnd_time())) {
                            holder.setText(R.id.date, "到期：" + item.getEnd_time());
                        } else {
                            holder.setText(R.id.date, "");
                        }
                        holder.setText(R.id.send, item.getAmount());
                        holder.setText(R.id.left, item.getSurplus_sum());
                        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Status "0" items open the posting screen and all others open the
                                // card detail screen, each with coupon_id as "id".
                                if (item.getStatus().equals("0")) {
                                    Intent intent55 = new Intent(getActivity(), RedPackageNewPostActivity.class);
                                    intent55.putExtra("id", item.getCoupon_id());
                                    startActivity(intent55);
                                } else {
                                    Intent intent55 = new Intent(getActivity(), RedPackageCardInfoActivity.class);
                                    intent55.putExtra("id", item.getCoupon_id());
                                    startActivity(intent55);
                                }

                            }
                        });
                        break;

                }
            }
        };

        // When the list scrolls to its end, this fragment's onLoadMoreRequested asks for the next
        // page.
        pullToRefreshAdapter.setOnLoadMoreListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // addHeadView needs pullToRefreshAdapter already built. It also sets convenientBanner,
        // which initBanner later uses.
        addHeadView();

        mRecyclerView.setAdapter(pullToRefreshAdapter);
    }

    private void addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_red_header, (ViewGroup) mRecyclerView.getParent(), false);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        pullToRefreshAdapter.addHeaderView(headView);
    }


    @Override
    public void onLoadMoreRequested() {
        // For example, from page 2 this requests page 3 with isRefresh false. If that fails,
        // onError steps nextPage back to 2, so the next attempt asks for page 3 again.
        isRefresh = false;
        nextPage++;
        selectServiceRequest();

    }


    private void selectServiceRequest() {
        HashMap<String, String> params = new HashMap<>();
        // The page number comes from nextPage; type is always "1" for this list.
        params.put("page", nextPage + "");
        params.put("type", "1");
        params.put("uid", getUid());
        post(true, HttpService.myCouponList, params, RedList.class, false, new INetCallBack<RedList>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedList bean) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                try {
                    // Items with status "1" get type 2 and all others type 1, which chooses the
                    // row layout before handView passes the list on. Exceptions such as a null
                    // data list are caught, so handView is skipped when the loop fails.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        if (bean.getData().get(i).getStatus().equals("1")) {
                            bean.getData().get(i).setItemType(2);
                        } else {
                            bean.getData().get(i).setItemType(1);
                        }
                    }
                    handView(pullToRefreshAdapter, springView, bean.getStatus(), bean.getData(), null);
                } catch (Exception e) {
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
                // Only a failed load-more rolls the page back and marks the adapter's load-more as
                // failed; a failed refresh or first load keeps nextPage. Either way the spring
                // view's refresh animation is stopped.
                if (!isRefresh && nextPage > 1) {
                    nextPage--;
                    pullToRefreshAdapter.loadMoreFail();
                }
                springView.onFinishFreshAndLoad();
            }
        });
    }

    private void getBannerRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters and uses the post overload without the leading boolean that the list
        // request passes.
        post(HttpService.getMakeProBanner, params, HomeBannerData.class, false, new INetCallBack<HomeBannerData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(HomeBannerData data1) {
                // Only status 100 with a non-empty data list replaces loopList and rebuilds the
                // banner; otherwise the previous banner stays.
                if (data1.getStatus() == 100) {
                    homeBannerData = data1;
                    if (homeBannerData.getData() != null && homeBannerData.getData().size() > 0) {
                        loopList.clear();
                        for (int i = 0; i < homeBannerData.getData().size(); i++) {
                            // Each picture path is prefixed with HttpService.IP_s to form the URL
                            // that NetworkImageHolderView loads.
                            loopList.add(HttpService.IP_s + homeBannerData.getData().get(i).getPic());
                        }
                        initBanner();
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {

            }

            @Override
            public void onError(int code, Exception e) {

            }
        });
    }

    private View getTidView() {
        // The left button only closes the dialog. The right button closes it and opens
        // AuthenticateActivity.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_go_baozhangjin, null);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBudgetDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBudgetDialog.dismiss();
                readyGo(AuthenticateActivity.class);
            }
        });
        return view;
    }
}
