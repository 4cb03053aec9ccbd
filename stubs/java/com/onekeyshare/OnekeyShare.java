/* Stand-in for ShareSDK's OneKeyShare panel: show() lists the share platforms not hidden, and the one
 * the user picks gets the title, text, image and links set here (after the customise callback) through
 * cn.sharesdk.framework.Platform.share, which reports to the callback: onCancel, as no platform can be
 * reached here, unless a test set a user for it (then onComplete with what was shared). Closing the
 * panel reports onCancel with no platform. */
package com.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    /**
     * Only these five platforms are ever offered, unlike OneKeyShare, which lists every platform
     * set up in ShareSDK.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ", "QQ空间", "新浪微博"};

    private final List<String> hidden = new ArrayList<String>();
    private boolean ssoDisabled;
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String titleUrl;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** Sign-in for sharing goes without the platform's own app. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** Leaves the platform of that name out of the panel. */
    public void addHiddenPlatform(String platformName) {
        hidden.add(platformName);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void show(final Context context) {
        final List<String> names = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (!hidden.contains(PLATFORMS[i])) {
                names.add(PLATFORMS[i]);
                labels.add(LABELS[i]);
            }
        }
        final boolean[] picked = new boolean[1];
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(labels.toArray(new String[labels.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked[0] = true;
                        shareOn(context, names.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!picked[0] && callback != null) {
                    callback.onCancel(null, Platform.ACTION_SHARE);
                }
            }
        });
        dialog.show();
    }

    private void shareOn(Context context, String name) {
        Platform platform = ShareSDK.getPlatform(context, name);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setTitleUrl(titleUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.SSOSetting(ssoDisabled);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
