/*
 * Shows the signed-in user's header and their share income total. initData starts the request to
 * getShareByUid and then fills the header from the locally held user, so the header is filled
 * whatever the request's outcome. A status-100 reply puts share_sum into tvBzj and blanks it when
 * empty. Other statuses show the server's message.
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

public class ShareIncomeActivity extends BaseActivity {


    @InjectView(R.id.fragment_person_bg)
    ImageView      fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView       fragmentPersonName;
    /**
     * Holds the share income total returned by getShareByUid.
     */
    @InjectView(R.id.tv_bzj)
    TextView tvBzj;
    @InjectView(R.id.fragment_person_level)
    TextView       fragmentPersonLevel;
    Toolbar toolbar;
    TextView title;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_income;
    }

    @Override
    protected void initViews() {

        ImmersionBar.with(this)
              .titleBar(R.id.toolbar)
              .init();
        // title is looked up by id, not injected. The right-hand header control is made invisible
        // but keeps its space in the layout.
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        title.setText("分享收入");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getSafeInfoByUidRequest();
        changeUserInfo();


    }

    /**
     * Same lookup as the settings screen: RWMApplication's user first, then the first UserDao row.
     * With neither, the header keeps its layout defaults.
     */
    private void changeUserInfo() {
        UserORM userORM = RWMApplication.getInstance().getUserORM();
        if (userORM == null) {
            userORM = new UserDao(this).queryOne();
            Log.e("gaom ", "PersonFragment userORM==null 1");
        }

        if (userORM == null) {
            Log.e("gaom ", "PersonFragment userORM==null 2");

        } else {
            GlideUtil.getInstance().loadImage(fragmentPersonHead, HttpService.IMG + userORM.getHead_pic());
            if (!TextUtils.isEmpty(userORM.getBg_pic())) {
                // Background falls back to the avatar image when bg_pic is empty.
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getBg_pic());

            } else {
                GlideUtil.getInstance().loadImage(fragmentPersonBg, HttpService.IMG + userORM.getHead_pic());

            }
            if (!TextUtils.isEmpty(userORM.getNick_name())) {
                fragmentPersonName.setText(userORM.getNick_name());
            }
            // getAge is called twice on the birthday; an empty result leaves the label untouched.
            if (!TextUtils.isEmpty(Utils.getAge(userORM.getBirthday()))) {
                fragmentPersonLevel.setText(Utils.getAge(userORM.getBirthday()));
            }
            // Sex "2" selects the woman badge, anything else the man badge.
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

    /**
     * Posts the uid to getShareByUid and parses the reply as YueBean. dismissDialog is called in
     * the null-reply and error paths.
     */
    private void getSafeInfoByUidRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getUid());

        post(true, HttpService.getShareByUid, params, YueBean.class, false, new INetCallBack<YueBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(YueBean data) {
                if (data != null) {
                    if (data.getStatus() == 100) {
                        // share_sum is shown as sent, without formatting; an empty or null value
                        // blanks the label.
                        if (!TextUtils.isEmpty(data.getData().getShare_sum())) {
                            tvBzj.setText(data.getData().getShare_sum());

                        } else {
                            tvBzj.setText("");

                        }

                    } else {

                        // Non-100 statuses show the server's info text and leave the label as it
                        // was.
                        showToast(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onAfter(Object o) {

            }

            @Override
            public void onError(int e, Exception error) {
                dismissDialog();
            }
        });

    }
}
