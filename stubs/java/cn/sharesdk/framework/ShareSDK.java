/* Stand-in for the ShareSDK (Mob) entry point: the sign-in/share service can't be had here. It
 * remembers whether the app started or stopped it, and hands out the named platform stand-ins. */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void stopSDK(Context context) {
        appContext = null;
    }

    /** The platform of that name, on the context given to initSDK; null for an unknown name. */
    public static Platform getPlatform(String name) {
        return getPlatform(appContext, name);
    }

    /** The platform of that name (Wechat.NAME, WechatMoments.NAME, QQ.NAME, ...); null if unknown. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(context);
        } else if (QZone.NAME.equals(name)) {
            return new QZone(context);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        }
        return null;
    }
}
