/*
 * Lets the user enter an amount, choose Alipay or WeChat, and pay it, while the header shows the
 * cached profile's avatar, background, nickname and age badge. A confirm click validates the
 * amount. pay_numRequest then creates a server order and, according to pay_type, requests either
 * an Alipay order string or WeChat signing fields. The Alipay string is run through PayTask on a
 * worker thread and the result is returned to mHandler. WeChat fields go to WxPayUtils, and the
 * outcome arrives later as a WxPayCallbackEvent on RxBus; that subscription is made in initData
 * and disposed in onDestroy.
 */
package com.example.administrator.rwm.module.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PayData;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.data.WXData;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.event.WxPayCallbackEvent;
import com.example.administrator.rwm.function.alipay.PayResult;
import com.example.administrator.rwm.function.wechatutil.WxPayUtils;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
	Toolbar toolbar;
	TextView title;
	@InjectView(R.id.et_des)
	EditText et_des;
	@InjectView(R.id.cb_alipay)
	ImageView cbAlipay;
	@InjectView(R.id.alipay)
	RelativeLayout alipay;
	@InjectView(R.id.cb_wechat)
	ImageView cbWechat;
	@InjectView(R.id.wechat)
	RelativeLayout wechat;
	@InjectView(R.id.fragment_person_bg)
	ImageView fragmentPersonBg;
	@InjectView(R.id.fragment_person_head)
	CircleImageView fragmentPersonHead;
	@InjectView(R.id.fragment_person_name)
	TextView fragmentPersonName;
	@InjectView(R.id.fragment_person_level)
	TextView fragmentPersonLevel;
	private String money;
	/**
	 * 1 selects Alipay and 2 selects WeChat; it starts at Alipay and is switched by the two rows.
	 * pay_numRequest sends it and branches on it, so any other value creates an order but starts
	 * no payment.
	 */
	private int pay_type = 1;

	/**
	 * Kept so onDestroy can end the RxBus subscription and WeChat results stop reaching a
	 * destroyed activity.
	 */
	private Disposable wxPayDisposable;

	//支付宝支付业务所需的回调码
	private static final int SDK_PAY_FLAG = 1;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					// The unchecked cast holds because payV2's runnable is the only sender of
					// SDK_PAY_FLAG, and it puts PayTask's result map in obj.
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					// 支付宝返回此次支付结果
					String resultInfo = payResult.getResult();

					// 返回的状态码
					String resultStatus = payResult.getResultStatus();
					KLog.e("gaom ", "resultInfo  " + resultInfo);
					KLog.e("gaom ", "resultStatus  " + resultStatus);
					// 判断resultStatus 为“9000”则代表支付成功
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
				default:
					break;
			}
		}
	};


	@Override
	protected int getLayoutId() {
		return R.layout.activity_recharge;
	}

	@Override
	protected void initViews() {
		ImmersionBar.with(this)
				.titleBar(R.id.toolbar)
				.init();
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
		title.setText("充值");
	}

	@Override
	protected void initListener() {
		//清空输入的金额
		findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				et_des.setText("");
			}
		});
	}

	@Override
	protected void initData() {
		//微信支付回调
		wxPayDisposable = RxBus.getDefault().toObservable(WxPayCallbackEvent.class)
				//指定在io线程
				.subscribeOn(Schedulers.io())
				//在主线程中执行
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<WxPayCallbackEvent>() {
					@Override
					public void accept(WxPayCallbackEvent event) throws Exception {
						try {
							if (event.success == 1) {
								finish();
							}
						} catch (Exception e) {

						}
					}
				});
		changeUserInfo();
	}

	/**
	 * Uses the profile held by RWMApplication, falling back to the first row of the local user
	 * table. If both are null, the header keeps its layout defaults. With no bg_pic, the avatar is
	 * reused as the background, and the badge gets the woman's shape only when sex is "2".
	 */
	private void changeUserInfo() {
		UserORM userORM = RWMApplication.getInstance().getUserORM();
		if (userORM == null) {
			UserDao userDao = new UserDao(this);
			userORM = userDao.queryOne();
			Log.e("gaom ", "PersonFragment userORM==null 1");
		}
		if (userORM == null) {
			Log.e("gaom ", "PersonFragment userORM==null 2");
		} else {
			GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
			if (!TextUtils.isEmpty(userORM.getBg_pic())) {
				GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());
			} else {
				GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());
			}
			if (!TextUtils.isEmpty(userORM.getNick_name())) {
				fragmentPersonName.setText(userORM.getNick_name());
			}
			if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
				fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
			}
			if (!TextUtils.isEmpty(userORM.getSex()) && userORM.getSex().equals("2")) {
				fragmentPersonLevel.setBackgroundResource(R.drawable.shape_woman);
			} else {
				fragmentPersonLevel.setBackgroundResource(R.drawable.shape_man);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (wxPayDisposable != null && !wxPayDisposable.isDisposed()) {
			wxPayDisposable.dispose();
		}
		ImmersionBar.with(this).destroy();
	}

	@OnClick({R.id.chongzhi, R.id.alipay, R.id.wechat})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.chongzhi:
				money = et_des.getText().toString();
				// Checks run on the trimmed text. Empty input, more than one dot, a leading or
				// trailing dot, or a value under 1 each stop with a toast. For example, "0.5"
				// passes the dot checks but fails the minimum, while "12.50" reaches
				// pay_numRequest.
				money = Utils.trim(money, ".");
				if (TextUtils.isEmpty(money)) {
					showToast("请输入充值金额!");
				} else {
					// countStr adds into the static counter, so it must be zeroed before each
					// count or dots from earlier clicks would accumulate.
					counter = 0;
					if (countStr(money, ".") > 1) {
						showToast("请输入正确金额!");
					} else if (money.endsWith(".") || money.startsWith(".")) {
						showToast("请输入正确金额!");
					} else if (Double.parseDouble(money) < 1) {
						showToast("充值金额至少1元!");
					} else {
						pay_numRequest();
					}
				}
				break;
			case R.id.alipay:
				// Only one check mark is visible at a time, and it always matches the pay_type
				// just set.
				cbWechat.setVisibility(View.INVISIBLE);
				cbAlipay.setVisibility(View.VISIBLE);
				pay_type = 1;
				break;
			case R.id.wechat:
				cbWechat.setVisibility(View.VISIBLE);
				cbAlipay.setVisibility(View.INVISIBLE);
				pay_type = 2;
				break;
		}
	}

	private static int counter = 0;//统计字符串中包含的点的个数

	/**
	 * Bumps counter for the first match of str2, then recurses on the text after that match. The
	 * outer call returns counter once all nested calls have added to it; for example, "1.2.3" with
	 * "." gives 2 when counter starts at 0.
	 */
	public static int countStr(String str1, String str2) {
		if (str1.indexOf(str2) == -1) {
			return 0;
		} else if (str1.indexOf(str2) != -1) {
			counter++;
			countStr(str1.substring(str1.indexOf(str2) + str2.length()), str2);
			return counter;
		}
		return 0;
	}

	/**
	 * Posts the amount, pay_type, a fixed type of "0" and the uid to doPayOrder. On status 100
	 * with a non-empty pay_order_id, that id goes to the Alipay or WeChat request; any other
	 * status shows the server's info text.
	 */
	public void pay_numRequest() {
		showProgressDialog1();
		HashMap<String, String> params = new HashMap<>();
		params.put("money", money);
		params.put("pay_type", pay_type + "");
		params.put("type", "0");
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
			public void onAfter(Object obj) {
			}

			@Override
			public void onError(int code, Exception e) {
				dismissDialog();
			}
		});
	}

	//支付宝
	public void doAlipayOrderRequest(String pay_order_no) {
		// Exchanges the order id for an Alipay order string; only a non-empty string reaches
		// payV2, otherwise the flow stops silently.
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
			public void onAfter(Object obj) {
			}

			@Override
			public void onError(int code, Exception e) {
				dismissDialog();
			}
		});
	}

	//微信
	public void doWeixinPayOrderRequest(String pay_order_no) {
		// Exchanges the order id for WeChat signing fields; if the str block is null, no payment
		// is started.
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
							//微信支付
							WxPayUtils.pay(RechargeActivity.this, flagBean.getData().getStr().getTimestamp(), flagBean.getData().getStr().getSign(), flagBean.getData().getStr().getAppid(), flagBean.getData().getStr().getPartnerid(), flagBean.getData().getStr().getPrepayid(), flagBean.getData().getStr().getNoncestr(), flagBean.getData().getStr().getPackageX());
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

	/**
	 * 支付宝支付业务
	 */
	public void payV2(String orderInfo) {

		final String finalOrderInfo = orderInfo;
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				// This call waits for the Alipay flow to return, which is why it runs on the new
				// thread below. Its result map is sent to mHandler under SDK_PAY_FLAG.
				Map<String, String> result = alipay.payV2(finalOrderInfo, true);
				KLog.e("orderInfo b ", finalOrderInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

}
