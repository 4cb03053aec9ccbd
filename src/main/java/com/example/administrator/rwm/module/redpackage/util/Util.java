/*
 * Opens the share panel for a coupon link, using a randomly chosen title, text and picture.
 * shareCoupon starts the share SDK, takes a title and text pair from getShareTip and an image URL
 * from getSharePic. It then sets up OnekeyShare with the link, result toasts and hidden platforms
 * before showing the panel. The overload without a callback just passes a customize callback that
 * changes nothing.
 */
package com.example.administrator.rwm.module.redpackage.util;

import android.content.Context;
import android.content.res.Resources;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.example.administrator.rwm.R;
import com.example.administrator.rwm.base.BaseActivity;
import com.onekeyshare.OnekeyShare;
import com.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;
import java.util.Random;

public class Util {
    public static OnekeyShare shareCoupon(final BaseActivity context, String url, final PlatformActionListener listener) {
        return shareCoupon(context, url, listener, new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

            }
        });
    }

    public static OnekeyShare shareCoupon(final BaseActivity context, String url, final PlatformActionListener listener, ShareContentCustomizeCallback callback) {
        ShareSDK.initSDK(context);

        // getShareTip returns a whole string array: element 0 is the title and element 1 the text,
        // so each share array must hold at least two entries.
        String[] shareTip = getShareTip(context);
        final String title = shareTip[0];
        final String content = shareTip[1];

        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle(title);
        // 分享文本
        oks.setText(content);
        // 随机选取的分享图片
        try {
            // Any exception while setting the image is swallowed, so the panel still opens without
            // an image.
            oks.setImageUrl(getSharePic(context));
        } catch (Exception e) {
        }
        oks.setUrl(url);
        // 标题的网络链接
        oks.setTitleUrl(url);

        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // 分享成功的回调
                context.showToast("分享成功!");
                // Only success is passed on to the caller's listener, which must then be non-null;
                // error and cancel just show a toast.
                listener.onComplete(platform, i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // 分享失败的回调
                context.showToast("分享失败!");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // 分享取消的回调
                context.showToast("分享已取消!");
            }
        });

        // These three platforms are left out of the share panel.
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(QQ.NAME);
        oks.addHiddenPlatform(QZone.NAME);

        // 启动分享GUI

        oks.setShareContentCustomizeCallback(callback);
        // The customize callback is set before show so it applies to this share; the configured
        // instance is returned to the caller.
        oks.show(context);
        return oks;
    }

    public static String[] getShareTip(Context context) {
        // nextInt(4) yields 0 to 3, so each of the four arrays a to d has an equal chance; the
        // share_b value assigned first is replaced in every one of those cases.
        int random = new Random().nextInt(4);

        Resources resources = context.getResources();
        String[] tips = resources.getStringArray(R.array.share_b);
        switch (random) {
            case 0:
                tips = resources.getStringArray(R.array.share_a);
                break;
            case 1:
                tips = resources.getStringArray(R.array.share_b);
                break;
            case 2:
                tips = resources.getStringArray(R.array.share_c);
                break;
            case 3:
                tips = resources.getStringArray(R.array.share_d);
                break;
            default:
                break;
        }
        return tips;
    }

    public static String getSharePic(Context context) {
        // nextInt(5) yields 0 to 4, giving each of the five images an equal chance.
        int random = new Random().nextInt(5);
        String pic;
        switch (random) {
            case 0:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/aa.png";
                break;
            case 1:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/bb.png";
                break;
            case 2:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/cc.png";
                break;
            case 3:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/dd.png";
                break;
            case 4:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/ee.png";
                break;
            default:
                pic = "http://www.coupon-share.example/Uploads/weixinfenxiang/cc.png";
                break;
        }
        return pic;
    }
}
