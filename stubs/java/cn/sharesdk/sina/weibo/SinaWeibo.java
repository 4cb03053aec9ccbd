/* Stand-in for the ShareSDK (Mob) 新浪微博 platform: a named cn.sharesdk.framework.Platform; nothing is
 * reached. */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo(Context context) {
        super(context, NAME);
    }
}
