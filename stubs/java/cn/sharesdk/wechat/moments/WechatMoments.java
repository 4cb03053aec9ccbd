/* Stand-in for the ShareSDK (Mob) 微信朋友圈 platform: a named cn.sharesdk.framework.Platform; nothing
 * is reached. */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments(Context context) {
        super(context, NAME);
    }
}
