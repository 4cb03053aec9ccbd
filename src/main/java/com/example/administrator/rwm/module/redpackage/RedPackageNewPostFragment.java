/*
 * Shows one red-packet coupon's details and lets the user pay for it or delete it. Built with a
 * coupon object, it shows that coupon at once and labels the button for listing. Built with only
 * an id, it fetches the coupon, fills the widgets when the response arrives and adds a toolbar
 * delete action. The bean field is the shared state: initData renders only when bean is set, and
 * the pay button opens the payment screen only when bean is set. A payment returning result 100,
 * or a successful delete, finishes the host activity.
 */
package com.example.administrator.rwm.module.redpackage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseFragment;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.module.redpackage.data.RedCardInfo;
import com.example.administrator.rwm.module.redpackage.event.RefreshListEvent;
import com.example.administrator.rwm.net.HttpService;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

public class RedPackageNewPostFragment extends BaseFragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.now_pay)
    TextView now_pay;
    @InjectView(R.id.type)
    TextView type;
    @InjectView(R.id.mianzhi)
    TextView mianzhi;
    @InjectView(R.id.rl_mianzhi)
    RelativeLayout rlMianzhi;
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
    @InjectView(R.id.sum)
    TextView sum;
    @InjectView(R.id.num)
    TextView num;
    @InjectView(R.id.red_money)
    TextView redMoney;
    /**
     * Coupon being shown; null until the id path's request succeeds, and set back to null if
     * binding that response throws.
     */
    RedCardInfo bean;
    /**
     * Coupon id sent by the delete and details requests; set only on the id path.
     */
    String id;

    @Override
    protected void immersionInit() {
        // Treats the toolbar as the title bar so it is laid out below the status bar, and requests
        // dark status-bar text.
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, .2f).init();
    }


    /**
     * Stores the coupon under "data"; findView checks that key first, so an instance made here
     * takes the show-and-list path.
     */
    public static RedPackageNewPostFragment newInstance(RedCardInfo type) {
        RedPackageNewPostFragment f = new RedPackageNewPostFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", type);
        f.setArguments(args);
        return f;
    }
    /**
     * Stores only the id under "id"; with no "data" key, findView takes the fetch-and-delete path.
     */
    public static RedPackageNewPostFragment newInstance(String id) {
        RedPackageNewPostFragment f = new RedPackageNewPostFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void findView(View view) {
        setTitle("全民帮赚");
        // The path is chosen by whether "data" is present; both newInstance methods set arguments,
        // so getArguments is non-null for them.
        if (((RedCardInfo) getArguments().getSerializable("data")) != null) {
            bean = (RedCardInfo) getArguments().getSerializable("data");
            // The coupon is already in hand, so the page is marked loaded without a request.
            showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
            now_pay.setText("立即上架");
        } else {
            id = getArguments().getString("id");
            // The request is asynchronous, so bean stays null until onSuccess; until then initData
            // and the pay button do nothing.
            getCouponDetails();
            setRightText("删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is deleted until the user confirms in this dialog.
                    DialogUtil.show2Btn(getActivity(), "确定删除？", "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            deleteCouponRequest();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            now_pay.setText("去支付");
        }
    }

    private void deleteCouponRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("coupon_id", id);
        post(true, HttpService.deleteCoupon, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean bean) {
                dismissDialog();
                if (null != bean) {
                    // Status 100 means the coupon was deleted: a RefreshListEvent is posted for
                    // list screens and the host activity finishes. The server's info text is
                    // toasted whatever the status.
                    if (bean.getStatus() == 100) {
                        RxBus.getDefault().post(new RefreshListEvent());
                        getActivity().finish();
                    }
                    showToast(bean.getInfo());
                }

            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes the progress dialog; the page stays as it was.
                dismissDialog();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_new_post_package, null);
        return view;
    }

    @Override
    protected void initData() {
        // Does nothing while bean is null, for example on the id path before the response;
        // getCouponDetails calls it again once bean is set.
        if (null != bean) {
            if (bean.getData().getType().equals("0")) { //0直接抵用，1满减抵用
                setText(type, "直抵");
                setText(mianzhi, bean.getData().getMoney() + "元");
            } else {
                setText(type, "满减");
                setText(mianzhi, "满" + bean.getData().getFull_money() + "元减" + bean.getData().getMoney() + "元");
            }
            // A time-limit code outside 1 to 4 leaves tvDate unchanged, and the expiry date below
            // is still appended.
            if (!TextUtils.isEmpty(bean.getData().getTime_limit())) {
                switch (bean.getData().getTime_limit()) {
                    case "1"://1是30天2是60天3是90天4是180天
                        setText(tvDate, "30天");
                        break;
                    case "2"://1是30天2是60天3是90天4是180天
                        setText(tvDate, "60天");
                        break;
                    case "3"://1是30天2是60天3是90天4是180天
                        setText(tvDate, "90天");
                        break;
                    case "4"://1是30天2是60天3是90天4是180天
                        setText(tvDate, "180天");
                        break;
                }
            }
            if (!TextUtils.isEmpty(bean.getData().getEnd_time())) {
                // Appends to the text the switch wrote, so code "1" with an end time gives "30天
                // (<end_time> 到期)".
                tvDate.append(" (" + bean.getData().getEnd_time() + " 到期)");
            }
            setText(tvArea, bean.getData().getArea());
            setText(tvName, bean.getData().getCoupon_name());
            if (!TextUtils.isEmpty(bean.getData().getCoupon_content())) {
                setText(tvInfo, bean.getData().getCoupon_content());
            }
            // Money values are cast to int, dropping any fraction: a brokerage of 12.9 shows as
            // "12".
            setText(yongjin, (int) bean.getData().getBrokerage() + "");
            // sum and redMoney both show red_money.
            setText(sum, (int) bean.getData().getRed_money() + "");
            setText(num, bean.getData().getRed_sum());
            setText(redMoney, (int) bean.getData().getRed_money() + "");
        }
    }

    /**
     * Null or empty values become an empty string, so the field is cleared rather than keeping old
     * text.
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Injection needs the view built by the base class, so it runs after super.onCreateView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected widget references once the view is destroyed.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.now_pay)
    public void onClick() {
        // With no coupon loaded, because it is still fetching or the response failed to bind, the
        // click does nothing.
        if (null != bean) {
            // The amount is truncated the same way as on screen: a red_money of 50.8 is sent as
            // "50".
            String money = (int) bean.getData().getRed_money() + "";
            // On the id path this is the requested id, which getCouponDetails copies into the
            // data.
            String id = bean.getData().getCoupon_id();
            Intent intent = new Intent(getActivity(), PayOrderForRedActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("money", money);
            // Request code 102 is checked in onActivityResult.
            startActivityForResult(intent, 102);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 for request 102 closes the screen; any other result leaves it open for
        // another try.
        if (requestCode == 102 && resultCode == 100) {
            getActivity().finish();
        }
    }

    private void getCouponDetails() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("coupon_id", id);
        post(true, HttpService.getCouponDetails, params, RedCardInfo.class, false, new INetCallBack<RedCardInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(RedCardInfo bean) {
                try {
                    RedPackageNewPostFragment.this.bean = bean;
                    // Overwrites the response's coupon_id with the requested id, so the pay button
                    // sends the same id that was fetched.
                    RedPackageNewPostFragment.this.bean.getData().setCoupon_id(id);
                    // Any exception while binding, including a null getData(), clears the coupon
                    // and shows the error page; the page is only marked loaded after a full bind.
                    initData();
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                } catch (Exception e) {
                    RedPackageNewPostFragment.this.bean = null;
                    showRightPage(BaseLoadingPage.ResultState.STATE_ERROR);
                }
            }

            @Override
            public void onAfter(Object data) {

            }

            @Override
            public void onError(int code, Exception e) {
                // A failed request only closes a dialog; the loading page state is left unchanged
                // here.
                dismissDialog();
            }
        });

    }
}
