/*
 * Pays an order whose id and amount arrive as the Intent extras "id" and "money". The user picks
 * one of three payment rows, which sets pay_type to 0, 1 or 2. The confirm button then takes one
 * of two request chains. With pay_type 0, the app checks whether a pay password exists, asks for
 * it in a dialog, verifies it on the server and then posts a direct payment. With 1 or 2, it first
 * posts doPayOrder to obtain a pay order id, then fetches either an Alipay order string or WeChat
 * parameters. Alipay results come back through mHandler, and WeChat completion arrives as a
 * WxPayOrderEvent on RxBus. Either success finishes the screen.
 */
package com.example.administrator.rwm.module.redpackage;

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
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.StatusInfoInfoBean;
import com.example.administrator.rwm.data.WXData;
import com.example.administrator.rwm.event.WxPayOrderEvent;
import com.example.administrator.rwm.function.alipay.PayResult;
import com.example.administrator.rwm.function.wechatutil.WxPayUtils;
import com.example.administrator.rwm.module.personal.SetPayForPwActivity;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.view.CustomsDialog;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared fields id, money and pay_type are read by every request method below. They must
 * therefore be set before confirm is pressed.
 */
public class PayOrderForRedActivity extends BaseActivity {
     /**
      * The toolbar is looked up by hand in initData rather than injected. It is only used to pad
      * the title bar for ImmersionBar.
      */
     Toolbar toolbar;

    /**
     * Each row click shows exactly one check image and stores the matching pay_type: order_yue
     * gives 0, order_alipay gives 1 and order_wechat gives 2. Because pay_type starts at 0,
     * pressing confirm without tapping a row takes the password path.
     */
    @OnClick({R.id.order_yue, R.id.order_alipay, R.id.order_wechat, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_yue:
                cbAlipay.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.VISIBLE);
                pay_type = 0;
                break;
            case R.id.order_alipay:
                cbWechat.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                cbAlipay.setVisibility(View.VISIBLE);
                pay_type = 1;
                break;
            case R.id.order_wechat:
                cbAlipay.setVisibility(View.INVISIBLE);
                cbYue.setVisibility(View.INVISIBLE);
                cbWechat.setVisibility(View.VISIBLE);
                pay_type = 2;
                break;
            case R.id.btn_sure:
                // The check reads the displayed amount, which is just the "money" extra. A missing
                // extra leaves the text empty and stops here.
                if (TextUtils.isEmpty(orderMoney.getText().toString())) {
                    showToast("充值金额为空!");
                    return;
                }
                // Only pay_type 0 goes through the password checks. Types 1 and 2 first create a
                // server-side pay order.
                if (pay_type == 0) {
                    checkIsSetPayPwd();
                } else {
                    pay_numRequest();
                }
                break;
        }
    }

    /**
     * initDialog replaces both of these each time it runs, so every confirm builds a fresh dialog.
     */
    private CustomsDialog.InputDialogListener inputDialogListener;
    private CustomsDialog customDialog;

    /**
     * Asks the server whether the user has a pay password. Status 100 shows the server's info and
     * opens SetPayForPwActivity, passing the stored phone as "tel". Any other status opens the
     * password dialog. A null body or a network error only hides the progress dialog, and no
     * message is shown.
     */
    private void checkIsSetPayPwd() {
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
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Verifies the entered password. Payment proceeds only when both the outer status and the
     * inner data code are 100, and it is sent for the original order id field rather than a pay
     * order id. Any other combination shows the server's info text.
     */
    private void checkPayPwd(String paypwd) {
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
                        if (data.getData().getCode() == 100) {
                            balancePaymentRequest(id);
                        }else  {
                            showToast(data.getInfo());
                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * The text typed into the dialog is passed unchanged to checkPayPwd when OK is pressed.
     */
    private void initDialog() {
        customDialog = new CustomsDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomsDialog.InputDialogListener() {
            @Override
            public void onOK(String text) {
                checkPayPwd(text);
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_red;
    }

    /**
     * The "money" extra is both displayed and sent as-is in later requests. No parsing or
     * validation happens here.
     */
    @Override
    protected void initViews() {
        setTitle("订单支付");
        id = getIntent().getStringExtra("id");
         money = getIntent().getStringExtra("money");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBar.with(this).titleBar(toolbar).statusBarDarkFont(true, 0.2f).init();
        orderMoney.setText(money);
        // The subscription is kept in wxPayDisposable so onDestroy can release it. An event with
        // success equal to 1 closes the screen; any other value is ignored. Exceptions inside
        // accept are swallowed, so a bad event cannot break the stream.
        wxPayDisposable = RxBus.getDefault().toObservable(WxPayOrderEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayOrderEvent>() {
                    @Override
                    public void accept(WxPayOrderEvent wxPayOrderEvent) throws Exception {
                        try {
                            if (wxPayOrderEvent.success == 1) {
                                finish();
                            }
                        } catch (Exception s) {

                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxPayDisposable != null) {
            wxPayDisposable.dispose();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * These four fields are filled by PayOrderForRedActivity$$ViewInjector.inject and cleared by
     * its reset.
     */
    @InjectView(R.id.order_money)
    TextView   orderMoney;
    @InjectView(R.id.cb_yue)
    ImageView   cbYue;
    @InjectView(R.id.cb_alipay)
    ImageView   cbAlipay;
    @InjectView(R.id.cb_wechat)
    ImageView   cbWechat;
    String                     id;
    String                     money;
    /**
     * A default of 0 selects the password path until another row is tapped.
     */
    int                        pay_type = 0;
    private Disposable         wxPayDisposable;

    /**
     * The injected view fields stay null until ButterKnife.inject runs here, after super.onCreate
     * has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    /**
     * Creates the server-side pay order. It sends money, order_id from the id field, pay_type as
     * text, the fixed type "9" and uid. On status 100 with a non-empty pay_order_id, pay_type 1
     * continues to Alipay and 2 to WeChat. Type 0 never reaches here from onClick. An empty
     * pay_order_id ends the flow silently.
     */
    public void pay_numRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("money", money);
        params.put("order_id", id);
        params.put("pay_type", pay_type + "");
        params.put("type", "9");
        params.put("uid", getUid());

        post(true, HttpService.doPayOrder, params, PayData.class, false, new INetCallBack<PayData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(PayData data) {
                dismissDialog();
                if (data != null) {
                    PayData flagBean = data;
                    if (data.getStatus() == 100) {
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
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Exchanges the pay order id for an Alipay order string. A non-empty string is handed to
     * payV2, while an empty one silently ends the flow.
     */
    public void doAlipayOrderRequest(final String pay_order_no) {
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
                    if (data.getStatus() == 100) {
                        if (!TextUtils.isEmpty(flagBean.getData().getOrder())) {
                            payV2(flagBean.getData().getOrder());
                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * The parameter is posted under the key "order_id"; checkPayPwd calls this with the id extra.
     * On status 100 it sets result code 100 for the caller and finishes. The server's info toast
     * is shown in every case, so a success both finishes the screen and shows the message.
     */
    public void balancePaymentRequest(String pay_order_no) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", pay_order_no);
        params.put("uid", getUid());
        params.put("money", money);
        post(true, HttpService.balancePaymentCard, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean data) {
                dismissDialog();
                if (data != null) {
                    if (data.getStatus() == 100) {
                        setResult(100, new Intent());
                        finish();
                    }
                    showToast(data.getInfo());
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * Passes the seven fields of the returned str object straight to WxPayUtils.pay. The outcome
     * is not handled here; it returns as the WxPayOrderEvent that initData subscribed to.
     */
    public void doWeixinPayOrderRequest(String pay_order_no) {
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
                    if (data.getStatus() == 100) {

                        if (flagBean.getData().getStr() != null) {
                            WxPayUtils.pay(PayOrderForRedActivity.this,
                            flagBean.getData().getStr().getTimestamp(), flagBean.getData().getStr().getSign(),
                            flagBean.getData().getStr().getAppid(), flagBean.getData().getStr().getPartnerid(),
                            flagBean.getData().getStr().getPrepayid(), flagBean.getData().getStr().getNoncestr(),
                            flagBean.getData().getStr().getPackageX());

                        }
                    } else {
                        showToast(data.getInfo());
                    }
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }
        });
    }

    /**
     * This is the message tag that marks Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The Handler is created with the Activity, which runs on the main thread, so handleMessage
     * also runs there. That lets it show toasts and call finish. The cast assumes msg.obj is the
     * result map that payV2 posts.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    KLog.e("gaom ", "resultInfo  " + resultInfo);
                    KLog.e("gaom ", "resultStatus  " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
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

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new plain Thread. Its
     * result map is then sent to mHandler to get back onto the main thread.
     */
    public void payV2(String orderInfo) {
        final String finalOrderInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOrderForRedActivity.this);
                Map<String, String> result = alipay.payV2(finalOrderInfo, true);
                KLog.e("orderInfo b ",finalOrderInfo);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Sending the message rather than touching views here keeps all UI work on the
                // main thread.
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
