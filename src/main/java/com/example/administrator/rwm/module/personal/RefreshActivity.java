/*
 * Shows the user's profile header and their remaining refresh count, with a button that opens
 * BuyRefreshActivity and an icon that explains refreshing in a toast. The count is fetched from
 * myRefresh in initData and again in onResumeButFirst, so coming back from the purchase screen can
 * show a new number. The header is filled from the cached profile the same way as on the recharge
 * screen.
 */
package com.example.administrator.rwm.module.personal;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.data.YueBean;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class RefreshActivity extends BaseActivity {
	Toolbar toolbar;
	TextView title;
	@InjectView(R.id.fragment_person_bg)
	ImageView fragmentPersonBg;
	@InjectView(R.id.fragment_person_head)
	CircleImageView fragmentPersonHead;
	@InjectView(R.id.fragment_person_name)
	TextView fragmentPersonName;
	@InjectView(R.id.fragment_person_level)
	TextView fragmentPersonLevel;
	@InjectView(R.id.tv_bzj)
	TextView tvBzj;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_refresh;
	}

	@Override
	protected void initViews() {
		ImmersionBar.with(this)
				.titleBar(R.id.toolbar)
				.init();
		title = (TextView) findViewById(R.id.title);
		findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
		title.setText("提高曝光");
	}

	@Override
	protected void initListener() {
		findViewById(R.id.buy_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				readyGo(BuyRefreshActivity.class);
			}
		});
		findViewById(R.id.iv_question).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showToast("提升曝光，刷新后，服务/任务时间更新，排名提升。");
			}
		});
	}


	@Override
	public void onResumeButFirst() {
		// initData already makes the first request; this repeats it when the screen is resumed.
		super.onResumeButFirst();
		getSafeInfoByUidRequest();
	}

	@Override
	protected void initData() {
		getSafeInfoByUidRequest();
		changeUserInfo();
	}

	/**
	 * Takes the profile from the application's cache, then from the local database; with neither,
	 * the header stays as laid out. An empty bg_pic reuses the avatar as the background, and sex
	 * "2" alone gets the woman's badge.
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
		ImmersionBar.with(this).destroy();
	}

	//获取刷新次数
	private void getSafeInfoByUidRequest() {
		showProgressDialog1();
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", getUid());
		post(true, HttpService.myRefresh, params, YueBean.class, false, new INetCallBack<YueBean>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(YueBean bean) {
				if (bean != null) {
					if (bean.getStatus() == 100) {
						if (!TextUtils.isEmpty(bean.getData().getRefresh_num())) {
							tvBzj.setText(bean.getData().getRefresh_num());
						} else {
							tvBzj.setText("");
						}
					}  else {
						showToast(bean.getInfo());
					}
				} else {
					// The progress dialog opened above is dismissed here when the body is null,
					// and in onError.
					dismissDialog();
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
}
