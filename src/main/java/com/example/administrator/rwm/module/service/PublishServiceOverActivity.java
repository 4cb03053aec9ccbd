/*
 * Shows the screen after a service is published and offers navigation and sharing. initData reads
 * the serializable "data" extra and copies its title, content, address, image and logo into
 * fields. onClick either closes the publishing screens, or checks that the needed app is installed
 * and shares those fields through ShareSDK to WeChat friends, WeChat Moments, Sina Weibo or QQ.
 * The activity is its own PlatformActionListener, so results return through onComplete, onError
 * and onCancel. Each of these moves to the UI thread before acting. ShareSDK is stopped in
 * onDestroy.
 */
package com.example.administrator.rwm.module.service;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.log.KLog;
import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.example.administrator.rwm.data.PublishServiceOverData;
import com.example.administrator.rwm.event.ToSeeTaskListEvent;
import com.example.administrator.rwm.module.mainpage.AllItemActivity;
import com.example.administrator.rwm.module.publish.ThrItemActivity;
import com.example.administrator.rwm.util.Utils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 服务发布成功
 */

public class PublishServiceOverActivity extends BaseActivity implements PlatformActionListener {
    /**
     * Values from the intent's PublishServiceOverData; set once in initData and read by every
     * share method.
     */
    PublishServiceOverData data;
    String title;
    String content;
    String address;
    String image;
    String logo;
    Toolbar toolbar;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_publishservice_over;
    }

    @Override
    protected void initViews() {
        setTitle("服务发布成功");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        ImmersionBar.with(this)
                .titleBar(toolbar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        // Requires a PublishServiceOverData under the "data" extra; the getters below run right
        // after the cast, so the fields are filled before any click.
        data = (PublishServiceOverData) getIntent().getSerializableExtra("data");
        title = data.getTitle();
        content = data.getContent();
        address = data.getAddress();
        image = data.getImage();
        logo = data.getLogo();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the initSDK call in each share method; it runs here even when nothing was
        // shared.
        ShareSDK.stopSDK(getBaseContext());
        ImmersionBar.with(this).destroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }


    @OnClick({R.id.publishservice_over_go_tasklist, R.id.publishservice_over_go_publish_again
            , R.id.publishservice_over_share_wx, R.id.publishservice_over_share_wxpyq
            , R.id.publishservice_over_share_sina, R.id.publishservice_over_share_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            //查看任务列表
            case R.id.publishservice_over_go_tasklist:
                // The event is posted first so any RxBus subscriber is notified; then
                // ThrItemActivity, AllItemActivity and this screen are all closed.
                RxBus.getDefault().post(new ToSeeTaskListEvent());
                finishActivity(ThrItemActivity.class);
                finishActivity(AllItemActivity.class);
                finish();
                break;
            //再次发布
            case R.id.publishservice_over_go_publish_again:
                // Unlike the task-list case, this closes ThrItemActivity and this screen but
                // leaves AllItemActivity open, and posts no event.
                finishActivity(ThrItemActivity.class);
                finish();
                break;
            case R.id.publishservice_over_share_wx:
                // Each share button first checks that its client app is installed; if it is not, a
                // toast names the missing app and nothing is shared.
                if (Utils.isWeixinAvilible(this)) {
                    wxShare(title, content, address, image, logo);
                } else {
                    showToast("您的手机未安装微信!");
                }
                break;
            case R.id.publishservice_over_share_wxpyq:
                if (Utils.isWeixinAvilible(this)) {
                    friendShare(title, content, address, image, logo);
                } else {
                    showToast("您的手机未安装微信!");
                }
                break;
            case R.id.publishservice_over_share_sina:
                if (Utils.isInstallSinaWeiBo(this)) {
                    sinaShare(title, content, address, image, logo);
                } else {
                    showToast("您的手机未安装新浪微博!");
                }
                break;
            case R.id.publishservice_over_share_qq:
                if (Utils.isQQClientAvailable(this)) {
                    qqShare(title, content, address, image, logo);
                } else {
                    showToast("您的手机未安装QQ!");
                }
                break;

        }
    }

    private void qqShare(String title, String content, String address, String image, String logo) {
        // initSDK runs on every share, before the params are built and the platform is fetched.
        ShareSDK.initSDK(mContext);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);  //设置分享标题

        //设置标题的超链接
        sp.setTitleUrl(address);
        //设置文本
        sp.setText(content);

        //设置分享网络图片的地址
        sp.setImageUrl(logo);
        //设置站点名称
        sp.setSite("随便写");
        //设置站点链接地址
        sp.setSiteUrl(address);
        //不使用本地图片
        sp.setImagePath(null);
        // address serves as both the title link and the site link, and logo is the network image.
        // Registering this activity before share sends the result to onComplete, onError or
        // onCancel.
        Platform qzone = ShareSDK.getPlatform(QQ.NAME);
        qzone.setPlatformActionListener(this);
        //执行图文分享
        qzone.share(sp);
    }

    //微信好友
    private void wxShare(String title, String content, String address, String image, String logo) {
        ShareSDK.initSDK(mContext);
        Platform.ShareParams wechat = new Platform.ShareParams();
        wechat.setTitle(title);
        wechat.setText(content);
        wechat.setImageUrl(logo);
        wechat.setUrl(address);
        // The same share type value is used for both WeChat targets and for Sina; the link is
        // address and the picture is logo.
        wechat.setShareType(4);
        // Unlike QQ, the WeChat and Sina platforms are looked up with mContext passed in.
        Platform weixin = ShareSDK.getPlatform(mContext, Wechat.NAME);
        weixin.setPlatformActionListener(this);
        weixin.share(wechat);
    }

    //微信朋友圈
    private void friendShare(String title, String content, String address, String image, String logo) {
        ShareSDK.initSDK(mContext);
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        wechatMoments.setTitle(title);
        wechatMoments.setText(content);
        wechatMoments.setUrl(address);
        wechatMoments.setImageUrl(logo);
        wechatMoments.setShareType(4);
        // Same steps as the friends share; only the platform name changes to WechatMoments.
        Platform weixin = ShareSDK.getPlatform(mContext, WechatMoments.NAME);
        weixin.setPlatformActionListener(this);
        weixin.share(wechatMoments);
    }


    private void sinaShare(String title, String content, String address, String image, String logo) {
        ShareSDK.initSDK(mContext);
        Platform.ShareParams wechatMoments = new Platform.ShareParams();
        wechatMoments.setTitle(title);
        wechatMoments.setText(content);
        wechatMoments.setUrl(address);
        wechatMoments.setImageUrl(logo);
        wechatMoments.setImagePath(address);
        wechatMoments.setShareType(4);
        // Sina is fetched by SinaWeibo.NAME, and this activity is again set as its result
        // listener.
        Platform weixin = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
        weixin.setPlatformActionListener(this);
        weixin.share(wechatMoments);
    }

    private void myWbShare() {

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The callback is not assumed to run on the UI thread; runOnUiThread moves the toast
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("分享成功!");
            }
        });


    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // An error shows no toast; the message, the throwable text and the stack trace go only to
        // the log.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KLog.e(throwable.getMessage());
                KLog.e(throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling shows a toast on the UI thread, like the success case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast("分享已取消!");
            }
        });
    }
}
