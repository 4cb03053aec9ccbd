/* Stand-in for the ShareSDK (Mob) QQ空间 platform: a named cn.sharesdk.framework.Platform; nothing is
 * reached. */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone(Context context) {
        super(context, NAME);
    }
}
