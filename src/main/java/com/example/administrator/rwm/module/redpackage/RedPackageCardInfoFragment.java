/*
 * Shows one coupon's details. findView reads the coupon id from the fragment arguments and posts
 * it with the user id to getCouponDetails; the success callback stores the RedCardInfo in bean and
 * calls initData, which turns the response codes into labels in the injected views. Tapping rl_use
 * opens the used-records list for the same id. Tapping btn_next, made visible by initData for
 * status 2 or 3, first posts to checkSafe and then either opens RedPackageNewActivity with the
 * loaded card or shows a dialog leading to AuthenticateActivity. A RefreshListEvent on RxBus
 * closes the host activity.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.module.personal.AuthenticateActivity;
import com.example.administrator.rwm.module.redpackage.data.RedCardInfo;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 卡券详情
 */

public class RedPackageCardInfoFragment extends BaseFragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.status)
    TextView status;
    @InjectView(R.id.tv_sum)
    TextView tvSum;
    @InjectView(R.id.tv_use)
    TextView tvUse;
    @InjectView(R.id.rl_use)
    RelativeLayout rlUse;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.mianzhi)
    TextView mianzhi;
    @InjectView(R.id.rl_mianzhi)
    RelativeLayout rlMianzhi;

    /**
     * Coupon id from the arguments; it is sent as coupon_id, stamped onto the loaded data and
     * forwarded to the used-list screen.
     */
    String id;
    /**
     * Null until the detail request succeeds, and while it is null initData changes nothing; it is
     * also the payload handed to RedPackageNewActivity.
     */
    RedCardInfo bean;
    @InjectView(R.id.tv_date)
    TextView tvDate;
    @InjectView(R.id.tv_area)
    TextView tvArea;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.yongjin)
    TextView yongjin;
    @InjectView(R.id.red_sum)
    TextView redSum;
    @InjectView(R.id.red_num)
    TextView redNum;
    @InjectView(R.id.tv_limit)
    TextView tv_limit;

    /**
     * The id goes into the arguments Bundle rather than a field so it is restored when the system
     * recreates the fragment; findView reads it back.
     */
    public static RedPackageCardInfoFragment newInstance(String id) {
        RedPackageCardInfoFragment f = new RedPackageCardInfoFragment();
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
        setTitle("卡券详情");
        // The detail request starts here and its answer arrives later; if initData runs before
        // that, bean is still null and no view is touched.
        id = getArguments().getString("id");
        getCouponDetails();
    }

    @Override
    protected void initListener() {
        // Each RefreshListEvent received closes the host activity; delivery is on the main thread,
        // and the getActivity check skips events that arrive once the fragment is detached.
        RxBus.getDefault().toObservable(RefreshListEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent bean) throws Exception {
                        try {

                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_red_package_card_info, null);
    }

    @Override
    protected void initData() {
        if (bean != null) {
            // Type "0" shows only the amount, e.g. money 5 gives "5元"; any other type shows
            // threshold and amount, e.g. full_money 100 and money 10 give "满100元减10元".
            if (bean.getData().getType().equals("0")) {
                setText(type, "直抵");
                setText(mianzhi, bean.getData().getMoney() + "元");
            } else {
                setText(type, "满减");
                setText(mianzhi, "满" + bean.getData().getFull_money() + "元减" + bean.getData().getMoney() + "元");
            }
            setText(tvDate, bean.getData().getStart_time());
            // Codes "1" to "4" map to 30, 60, 90 and 180 days; an empty or unlisted code leaves
            // tv_limit with whatever text it already had.
            if (!TextUtils.isEmpty(bean.getData().getTime_limit())) {
                switch (bean.getData().getTime_limit()) {
                    case "1":
                        setText(tv_limit, "30天");
                        break;
                    case "2":
                        setText(tv_limit, "60天");
                        break;
                    case "3":
                        setText(tv_limit, "90天");
                        break;
                    case "4":
                        setText(tv_limit, "180天");
                        break;
                }
            }
            setText(tvArea, bean.getData().getArea());
            setText(tvName, bean.getData().getCoupon_name());
            // tvInfo is written only for non-empty content, so an empty value keeps the existing
            // text instead of being cleared through setText.
            if(!TextUtils.isEmpty(bean.getData().getCoupon_content())){
                setText(tvInfo, bean.getData().getCoupon_content());
            }
            // If the value has a fractional part the int cast drops it, e.g. 12.9 is shown as
            // "12"; the same holds for red_money below.
            setText(yongjin, "" + (int) bean.getData().getBrokerage());
            setText(redSum, "" + (int) bean.getData().getRed_money());
            setText(redNum, bean.getData().getRed_sum());
            // Status "2" and "3" also make btn_next visible; nothing here hides it, so other codes
            // leave its visibility as it was, and an unlisted code leaves the status label unset.
            switch (bean.getData().getStatus()) {
                case "0":
                    setText(status, "待支付");
                    break;
                case "1":
                    setText(status, "上架中");
                    break;
                case "2":
                    setText(status, "已下架");
                    btn_next.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    setText(status, "已过期");
                    btn_next.setVisibility(View.VISIBLE);
                    break;
            }
            setText(tvSum, bean.getData().getAmount());
            setText(tvUse, bean.getData().getCount());
            setText(tvLeft, bean.getData().getSurplus_sum());
        }
    }

    /**
     * Null and empty values both become an empty string; callers pass raw response fields straight
     * in, so this is where a missing field is absorbed.
     */
    public void setText(TextView view, CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            view.setText("");
        } else {

            view.setText(value);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This will create the view.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler to the returned layout; the view
        // fields stay null until this call.
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Using this makes sure to reset any views using ButterKnife
        // before unwinding.
        ButterKnife.reset(this);
    }


    @InjectView(R.id.btn_next)
    View btn_next;

    /**
     * One handler serves both clickable views and routes by view id.
     */
    @OnClick({R.id.btn_next, R.id.rl_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_use:
                // With an empty id nothing happens, so the list screen is never opened without a
                // coupon id.
                if (!TextUtils.isEmpty(id)) {
                    Intent intent = new Intent(getActivity(), RedPackageCardUsedListActivity.class);
                    intent.putExtra("id", id);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.btn_next:
                isHasIfRequest();
                break;

        }
    }

    /**
     * Built anew for each check whose status is not 100, and read by the dialog's own buttons so
     * they can dismiss it.
     */
    AlertDialog addBudgetDialog;

    private void isHasIfRequest() {
        // The button stays disabled until onAfter re-enables it, so repeated taps during the
        // request do not send overlapping checks.
        btn_next.setEnabled(false);
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        // Only the user id is posted; status 100 in the reply lets the user go on to
        // RedPackageNewActivity, any other status shows the dialog, and a null reply only closes
        // the progress dialog.
        post(true, HttpService.checkSafe, map, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        Intent intent55 = new Intent(getActivity(), RedPackageNewActivity.class);
                        // The qualified this sends the fragment's loaded card, not the callback
                        // parameter of the same name, which here is the status reply.
                        intent55.putExtra("data", RedPackageCardInfoFragment.this.bean);
                        startActivity(intent55);
                    } else {
                        addBudgetDialog = new AlertDialog.Builder(mContext)
                                .setView(getTidView())
                                .create();
                        addBudgetDialog.show();
                    }
                }
            }

            @Override
            public void onAfter(Object response) {
                btn_next.setEnabled(true);
            }

            @Override
            public void onError(int status, Exception e) {
                dismissDialog();
            }
        });
    }

    private View getTidView() {
        // The button listeners read addBudgetDialog only when clicked; by then create() has
        // returned and the field is assigned, even though this view is built inside the builder
        // chain before that assignment.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_go_baozhangjin, null);
        // 取消按钮
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBudgetDialog.dismiss();
            }
        });
        // 去认证
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBudgetDialog.dismiss();
                // The dialog is dismissed before leaving, so it is not still showing when the user
                // returns.
                readyGo(AuthenticateActivity.class);
            }
        });
        return view;
    }


    private void getCouponDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", getUid());
        map.put("coupon_id", id);
        post(true, HttpService.getCouponDetails, map, RedCardInfo.class, false, new INetCallBack<RedCardInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedCardInfo bean) {
                // The content page is shown before the views are filled, so a failure below leaves
                // it visible with whatever was already set.
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                // Exceptions from a response without data or from filling the views are printed
                // and swallowed rather than crashing the screen.
                try {
                    RedPackageCardInfoFragment.this.bean = bean;
                    // The requested id is stamped onto the data so the card carries it when it is
                    // passed to RedPackageNewActivity.
                    RedPackageCardInfoFragment.this.bean.getData().setCoupon_id(id);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter(Object response) {

            }

            @Override
            public void onError(int status, Exception e) {
                // This only closes the progress dialog; the loading page is not switched here.
                dismissDialog();
            }
        });
    }
}
