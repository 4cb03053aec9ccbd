/*
 * Shows an order's payment screen and carries out payment by balance, Alipay or WeChat. On start
 * it loads the order from the server, then fetches a coupon and subtracts it from the order sum;
 * if the coupon covers the whole sum, the third-party options are hidden and balance is forced.
 * The confirm button either checks the pay password and pays from balance, or creates a payment
 * record and hands it to the Alipay or WeChat SDK. The fields id, Order_sum, cuponid, m and
 * pay_type carry state between these asynchronous callbacks. The screen closes on success from
 * each route.
 */
package com.example.administrator.rwm.module.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PayData;
import com.example.administrator.rwm.data.PayOrderData;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.WXData;
import com.example.administrator.rwm.event.WxPayOrderEvent;
import com.example.administrator.rwm.function.alipay.PayResult;
import com.example.administrator.rwm.function.wechatutil.WxPayUtils;
import com.example.administrator.rwm.module.personal.SetPayForPwActivity;
import com.example.administrator.rwm.module.redpackage.PickCardListActivity;
import com.example.administrator.rwm.module.redpackage.data.PayRedGetMaxData;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.CustomsDialog;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Annotated view fields are filled by ButterKnife.inject in onCreate; the plain fields hold order
 * and payment state shared by the network callbacks.
 */
public class PayOrderForTaskActivity extends BaseActivity {

    /**
     * Value of Message.what posted by payV2's worker thread; mHandler handles only this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    @InjectView(R.id.order_id)
    TextView orderId;
    @InjectView(R.id.sum_money)
    TextView sumMoney;
    @InjectView(R.id.free_money)
    TextView freeMoney;
    @InjectView(R.id.order_name)
    TextView orderName;
    @InjectView(R.id.order_money)
    TextView orderMoney;
    /*订单总金额*/
    @InjectView(R.id.wechat_view)
    View wechat_view;
    /*微信 支付 布局*/
    @InjectView(R.id.ali_view)
    View ali_view;
    /*支付宝 支付布局*/
    @InjectView(R.id.order_alipay)
    View order_alipay;/*选择 支付宝*/
    @InjectView(R.id.order_wechat)
    View order_wechat;/*选择 微信*/
    @InjectView(R.id.cb_yue)
    ImageView cbYue;
    /*余额*/
    @InjectView(R.id.cb_alipay)
    ImageView cbAlipay;
    /*支付宝*/
    @InjectView(R.id.cb_wechat)
    ImageView cbWechat;
    /*微信*/
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytask;
    }

    @Override
    protected void initViews() {
        setTitle("订单支付");
        // Every later request reads id as the order id; without the extra it stays null.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initListener() {
        // Opens the coupon picker with the order id and the current coupon id; its pick comes back
        // in onActivityResult under request code 102.
        findViewById(R.id.rl_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PayOrderForTaskActivity.this, PickCardListActivity.class);
                i.putExtra("id", id);
                i.putExtra("cuponid", cuponid);
                startActivityForResult(i, 102);
            }
        });
    }

    /**
     * Order sum as the server's decimal string, starting at "0" until the order loads; BigDecimal
     * parses it, so it must stay a plain number string.
     */
    private String Order_sum = "0";
    /**
     * Chosen coupon id; empty means no coupon, and the payment requests send the coupon param only
     * when it is non-empty.
     */
    String cuponid = "";
    /*优惠券金额*/
    String m;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 102 with a returned Intent is handled; resultCode is not consulted.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 102) {
                //优惠券选择页返回的数据
                cuponid = data.getStringExtra("id");
                m  = data.getStringExtra("m");
                // Label joins the coupon amount with the picker's "y" text in parentheses.
                freeMoney.setText(m+"元("+data.getStringExtra("y")+")");
                BigDecimal d1 = new BigDecimal(m);
                BigDecimal o1 = new BigDecimal(Order_sum);
                // Payable is order sum minus coupon: with Order_sum "50" and m "10", d is 40.0,
                // the label reads "40.0元" and the Alipay and WeChat rows show; with m "60", d is
                // -10.0, the label reads "0元" and the rows hide, which also forces balance.
                Double d = o1.subtract(d1).doubleValue();
                if(d>=0){
                    sumMoney.setText(d + "元");
                    showAliWechatLayout();
                }else{
                    sumMoney.setText("0元");
                    hideAliWechatLayout();
                }
            }
        }
    }

    /**
     * Hides both third-party rows and their selectors, then switches to balance through selectYuE,
     * so pay_type cannot stay 1 or 2 while their rows are gone.
     */
    protected void hideAliWechatLayout() {
        wechat_view.setVisibility(View.GONE);
        ali_view.setVisibility(View.GONE);
        order_alipay.setVisibility(View.GONE);
        order_wechat.setVisibility(View.GONE);
        selectYuE();
    }

    /**
     * Only restores visibility; the current pay_type and check marks are left as they are.
     */
    protected void showAliWechatLayout() {
        wechat_view.setVisibility(View.VISIBLE);
        ali_view.setVisibility(View.VISIBLE);
        order_alipay.setVisibility(View.VISIBLE);
        order_wechat.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Toolbar is looked up here rather than injected and given to ImmersionBar as the title
        // bar; ImmersionBar is torn down in onDestroy.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Starts the load chain: order details first, then the coupon from inside the order's
        // success callback.
        payOrderToPingTai();
        // Listens on RxBus for WxPayOrderEvent, delivered on the main thread; success 1 closes the
        // screen, other values are ignored, and exceptions in the check are swallowed.
        wxPayDisposable = RxBus.getDefault().toObservable(WxPayOrderEvent.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WxPayOrderEvent>() {
            @Override
            public void accept(WxPayOrderEvent wxPayOrderEvent) throws Exception {
                try {
                    if (wxPayOrderEvent.success == 1) {
                        finish();
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Kept so onDestroy can end the RxBus subscription together with the activity.
     */
    private Disposable wxPayDisposable;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initData subscribed.
        if (wxPayDisposable != null && !wxPayDisposable.isDisposed()) {
            wxPayDisposable.dispose();
        }
        ImmersionBar.with(this).destroy();
    }

    /*获取订单里面数据*/
    String id;

    /**
     * Loads the order by uid and orderid. On status 100 it fills the labels, resets the discount
     * label to "0元", stores Order_sum, hides third-party options when the sum is exactly the
     * string "0", and then calls getBigCoupon. Any other status shows the server's info text.
     */
    private void payOrderToPingTai() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("orderid", id);
        post(true, HttpService.payMoneyToSystem, params, PayOrderData.class, false, new INetCallBack<PayOrderData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayOrderData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        orderId.setText(bean.getData().getId());
                        orderName.setText(bean.getData().getNick_name());
                        orderMoney.setText(bean.getData().getOrder_sum() + "元");

                        sumMoney.setText(bean.getData().getOrder_sum() + "元");
                        freeMoney.setText("0元");
                        Order_sum = bean.getData().getOrder_sum();
                        if (Order_sum.equals("0")) {
                            hideAliWechatLayout();
                        }
                        getBigCoupon();

                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onError(int code, Exception e) {
                // An error only closes the progress dialog; the labels keep their prior text and
                // no coupon is fetched.
                dismissDialog();
            }
        });
    }


    /**
     * Asks the server for a coupon for this order and applies it as the preselected one, setting
     * cuponid and m, then recomputes the payable exactly as onActivityResult does.
     */
    private void getBigCoupon() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("order_id", id);
        post(true, HttpService.getBigCoupon, params, PayRedGetMaxData.class, false, new INetCallBack<PayRedGetMaxData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayRedGetMaxData bean) {
                dismissDialog();
                if (bean != null) {
                    if (bean.getStatus() == 100) {
                        // Missing fields or a non-numeric amount throw into this catch, which only
                        // logs, leaving whatever labels were already set.
                        try {
                            cuponid = bean.getData().getId();
                            m = bean.getData().getMoney();
                            // Type "0" is labelled as a direct deduction (直抵券); any other type
                            // shows its full_money threshold, e.g. m "5" with full_money "100"
                            // gives "5元(满100可用)".
                            if(bean.getData().getType().equals("0")){
                                freeMoney.setText(m + "元(直抵券)");
                            }else{
                                freeMoney.setText(m + "元(满"+ bean.getData().getFull_money()+"可用)");
                            }
                            BigDecimal d1 = new BigDecimal(m);
                            BigDecimal o1 = new BigDecimal(Order_sum);
                            Double d = o1.subtract(d1).doubleValue();
                            if(d>=0){
                                sumMoney.setText(d + "元");
                                showAliWechatLayout();
                            }else{
                                sumMoney.setText("0元");
                                hideAliWechatLayout();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler through the view injector; until
        // this runs those fields are null.
        ButterKnife.inject(this);
    }


    /**
     * Each selector tap shows one check mark and sets pay_type: 0 for balance, 1 for Alipay, 2 for
     * WeChat.
     */
    @OnClick({R.id.order_yue, R.id.order_alipay, R.id.order_wechat, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_yue:/*选择 余额  */
                selectYuE();
                break;
            case R.id.order_alipay:/*选择 支付宝  */
                cbWechat.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                pay_type = 1;
                break;
            case R.id.order_wechat:/*选择 微信统一支付  */
                cbAlipay.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.VISIBLE);
                pay_type = 2;
                break;
            case R.id.btn_sure:/*全部支付完成 点击确定  */
                // Refuses to pay while the order amount label has no text.
                if (TextUtils.isEmpty(orderMoney.getText().toString())) {
                    showToast("充值金额为空!");
                    return;
                }
                // Balance goes through the pay password checks; Alipay and WeChat first create a
                // payment record on the server.
                if (pay_type == 0) {
                    checkIsSetPayPwd();/*验证是否设置支付密码*/
                } else {
                    pay_numRequest();
                }
                break;
        }
    }

    /**
     * Selects balance; also used by hideAliWechatLayout when the third-party options disappear.
     */
    private void selectYuE() {
        cbAlipay.setVisibility(View.INVISIBLE);
        cbWechat.setVisibility(View.INVISIBLE);
        cbYue.setVisibility(View.VISIBLE);
        pay_type = 0;
    }

    /**
     * Starts at 0, so balance is the method until the user picks another.
     */
    int pay_type = 0;

    /*没有设置则跳转到新页面设置密码*/
    private void checkIsSetPayPwd() {
        // Status 100 here shows the server's info and opens the set-password screen with the
        // user's phone; any other status opens the password dialog, whose OK feeds checkPayPwd.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        post(true, HttpService.checkIsSetPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        showToast(data.getInfo());
                        readyGoWithValue(SetPayForPwActivity.class, "tel", getUserORM().getPhone());
                    } else {
                        initDialog();
                    }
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

    /*支付密码判断*/
    private void checkPayPwd(String paypwd) {
        // Sends the typed password with the user id; only status 100 together with data code 100
        // goes on to balancePaymentRequest with the order id, otherwise the server's info is
        // shown.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());
        params.put("paypwd", paypwd);
        post(true, HttpService.checkPayPwd, params, StatusInfoInfoBean.class, false, new INetCallBack<StatusInfoInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        // A status of 100 with any other inner code is the wrong-password case and
                        // only shows the message.
                        if (data.getData().getCode() == 100) {
                            balancePaymentRequest(id);
                        } else {
                            showToast(data.getInfo());/*密码错误*/
                        }
                    } else {
                        showToast(data.getInfo());
                    }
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

    private CustomsDialog customDialog;
    private CustomsDialog.InputDialogListener inputDialogListener;

    /**
     * Each call builds a new dialog and listener and keeps them in fields; OK passes the entered
     * text to checkPayPwd.
     */
    private void initDialog() {
        customDialog = new CustomsDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomsDialog.InputDialogListener() {
            @Override
            public void onOK(String pw) {
                checkPayPwd(pw);/*验证*/
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /*创建支付订单*/
    public void pay_numRequest() {
        // Creates a payment record for Alipay or WeChat, sending Order_sum as money together with
        // the order id, pay_type, a fixed type "3" and the uid.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("money", Order_sum);
        params.put("order_id", id);
        params.put("pay_type", pay_type + "");
        params.put("type", "3");
        params.put("uid", getUid());
        // The coupon id is added only when one is chosen, so an order without coupon omits the key
        // entirely.
        if(!TextUtils.isEmpty(cuponid)){
            params.put("coupon", cuponid);
        }
        post(true, HttpService.doPayOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    PayData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        // The returned pay_order_id goes to the request matching pay_type; an
                        // empty id or pay_type 0 ends the flow with no message.
                        if (!TextUtils.isEmpty(flagBean.getData().getPay_order_id())) {
                            if (pay_type == 1) {
                                doAlipayOrderRequest(flagBean.getData().getPay_order_id());
                            } else if (pay_type == 2) {
                                doWeixinPayOrderRequest(flagBean.getData().getPay_order_id());
                            }
                        }
                    } else {
                        showToast(data.getInfo());
                    }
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

    /*支付宝支付*/
    public void doAlipayOrderRequest(String pay_order_no) {
        // Exchanges the pay order number for the order string that payV2 passes to the Alipay SDK;
        // an empty string ends the flow with no message.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_order_no", pay_order_no);
        post(true, HttpService.doAlipayOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    PayData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        if (!TextUtils.isEmpty(flagBean.getData().getOrder())) {
                            payV2(flagBean.getData().getOrder());
                        }
                    } else {
                        showToast(data.getInfo());
                    }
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

    /* 余额支付 */
    public void balancePaymentRequest(String pay_order_no) {
        // Pays from balance with the given order id, Order_sum and the optional coupon; the
        // parameter name aside, checkPayPwd passes the order id, not a pay order number.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", pay_order_no);
        params.put("uid", getUid());
        params.put("money", Order_sum);
        if(!TextUtils.isEmpty(cuponid)){
            params.put("coupon", cuponid);
        }
        post(true, HttpService.balancePayment, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        finish();/*支付完成*/
                    }
                    // The server's info is shown in both outcomes; on status 100 the toast follows
                    // the finish call.
                    showToast(data.getInfo());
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

    /*微信支付*/
    public void doWeixinPayOrderRequest(String pay_order_no) {
        // Fetches WeChat prepay parameters for the pay order and hands them to WxPayUtils.pay; the
        // outcome arrives later as a WxPayOrderEvent handled in initData.
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("pay_order_no", pay_order_no);
        post(true, HttpService.doWeixinPayOrder, params, WXData.class, false, new INetCallBack<WXData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(WXData data) {
                dismissDialog();
                if (data != null) {
                    WXData flagBean = data;
                    if (flagBean.getStatus() == 100) {
                        // A null parameter object skips the SDK call with no message.
                        if (flagBean.getData().getStr() != null) {
                            WxPayUtils.pay(PayOrderForTaskActivity.this,flagBean.getData().getStr().getTimestamp(),
                                    flagBean.getData().getStr().getSign(),flagBean.getData().getStr().getAppid(),
                                    flagBean.getData().getStr().getPartnerid(),flagBean.getData().getStr().getPrepayid(),
                                    flagBean.getData().getStr().getNoncestr(),flagBean.getData().getStr().getPackageX());
                        }
                    } else {
                        showToast(data.getInfo());
                    }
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);

                    // Only 9000 closes the screen; 8000 and 6004 both read as still processing,
                    // and any unlisted code shows a generic failure.
                    switch (resultStatus) {
                        case "9000":
                            showToast("支付成功!");
                            finish();
                            break;
                        case "8000":
                            showToast("正在处理中!");
                            break;
                        case "4000":
                            showToast("订单支付失败!");
                            break;
                        case "5000":
                            showToast("重复请求!");
                            break;
                        case "6001":
                            showToast("已取消支付!");
                            break;
                        case "6002":
                            showToast("网络连接出错!");
                            break;
                        case "6004":
                            showToast("正在处理中!");
                            break;
                        default:
                            showToast("支付失败!");
                            break;
                    }
                    break;
                }
            }
        }
    };

    /*支付宝支付业务*/
    public void payV2(String orderInfo) {
        // Runs PayTask.payV2 on a new thread because the call does not return until the Alipay
        // flow ends, then posts the result map to mHandler under SDK_PAY_FLAG.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderForTaskActivity.this);
                // orderInfo is read from the enclosing parameter, which the inner class can
                // capture only because it is effectively final.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                KLog.e("orderInfo b ", orderInfo);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
