/*
 * Shows an unbind screen for one of five linked accounts, chosen by the "type" intent extra, above
 * a profile header filled from the signed-in user's data. BaseActivity hooks set it up:
 * getLayoutId, then initViews for titles and icons, then initData for the profile. Tapping tv_btn3
 * posts uid and the same type string to breakThrBind. A status of 100 closes the screen, and the
 * server's message is shown as a toast in either case.
 */
package com.example.administrator.rwm.module.others;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.app.RWMApplication;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.StatusInfoBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.example.administrator.rwm.net.HttpService;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CancelAuthActivity extends BaseActivity {

    /**
     * Set from the intent in initViews and later sent unchanged as the "type" request parameter.
     * The extra must be present, because a switch on a null String throws.
     */
    String type;
    @InjectView(R.id.header)
    ImageView header;
    @InjectView(R.id.fragment_person_bg)
    ImageView fragmentPersonBg;
    @InjectView(R.id.fragment_person_head)
    CircleImageView fragmentPersonHead;
    @InjectView(R.id.fragment_person_name)
    TextView fragmentPersonName;
    @InjectView(R.id.fragment_person_level)
    TextView fragmentPersonLevel;
    @InjectView(R.id.name)
    TextView name;
    Toolbar toolbar;
    /**
     * Not injected; initViews looks it up by id before the switch writes to it.
     */
    TextView title;
    @InjectView(R.id.tips)
    TextView tips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_auth;
    }

    @Override
    protected void initViews() {

        // Sets up the status-bar handling against the toolbar id; onDestroy releases it with
        // ImmersionBar.destroy.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();

        title = (TextView) findViewById(R.id.title);
        // Hides the right-hand element of the shared profile header; its space is kept because the
        // view is INVISIBLE, not GONE.
        findViewById(R.id.fragment_person_right).setVisibility(View.INVISIBLE);
        type = getIntent().getStringExtra("type");
        // Only "1" to "5" are handled. Any other value leaves the title, tips, name and icon at
        // their layout defaults, but that value is still sent when unbinding.
        switch (type){
            case "1":
                title.setText("芝麻认证");
                tips.setText("解绑后将不再显示认证图标");
                name.setText("芝麻信用");
                header.setImageResource(R.drawable.i_zhimaxinyong);
                break;
            case "2":
                title.setText("支付宝认证");
                tips.setText("解绑后将无法通过支付宝提现");
                name.setText("支付宝");
                header.setImageResource(R.drawable.i_zhifubao);
                break;
            case "3":
                title.setText("微信认证");
                tips.setText("解绑后将无法通过该认证方式登录，也不再显示认证图标");
                name.setText("微信");
                header.setImageResource(R.drawable.i_weixin);
                break;
            case "4":
                title.setText("QQ认证");
                tips.setText("解绑后将无法通过该认证方式登录，也不再显示认证图标");
                name.setText("QQ");
                header.setImageResource(R.drawable.i_qq);
                break;
            case "5":
                title.setText("新浪微博认证");
                tips.setText("解绑后将无法通过该认证方式登录，也不再显示认证图标");
                name.setText("新浪微博");
                header.setImageResource(R.drawable.i_weibo);
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        changeUserInfo();
    }

    /**
     * Uses the in-memory user from RWMApplication first and falls back to the first row from
     * UserDao. If both are null it only logs and leaves the header as laid out. The background
     * uses bg_pic when it is non-empty, otherwise head_pic. Age text is set only when Utils.getAge
     * returns non-empty text. Sex "2" picks the woman badge; any other value, including empty,
     * picks the man badge.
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
            // head_pic is appended to HttpService.IMG without an emptiness check, unlike bg_pic.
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
        // Runs after super.onDestroy to release the bar set up in initViews.
        ImmersionBar.with(this).destroy();
    }

    @OnClick({R.id.tv_btn3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn3:
                breakThrBindRequest();
                break;
        }
    }

    /**
     * Shows a progress dialog, then posts uid and type to breakThrBind, parsing the reply as
     * StatusInfoBean. Both onSuccess and onError dismiss the dialog, so it never stays open after
     * a reply or failure.
     */
    private void breakThrBindRequest() {

        showProgressDialog1();

        HashMap<String, String> params = new HashMap<>();

        params.put("uid", getUid());
        params.put("type", type);

        post(true, HttpService.breakThrBind, params, StatusInfoBean.class, false, new INetCallBack<StatusInfoBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(StatusInfoBean userInfo) {

                dismissDialog();

                if (userInfo != null) {
                    // finish does not return from this method, so the toast below still shows
                    // after a successful unbind. For example, status 100 closes the screen and
                    // shows the info text, while any other status keeps the screen and shows the
                    // same text.
                    if (userInfo.getStatus() == 100){
                        finish();
                    }
                    showToast(userInfo.getInfo());
                }

            }

            @Override
            public void onAfter(Object result) {


            }

            @Override
            public void onError(int statusCode, Exception e) {
                dismissDialog();
            }
        });

    }
}
