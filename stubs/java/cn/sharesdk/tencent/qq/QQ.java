/* Stand-in for the ShareSDK (Mob) QQ platform: a named cn.sharesdk.framework.Platform; nothing is
 * reached. */
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ(Context context) {
        super(context, NAME);
    }
}
