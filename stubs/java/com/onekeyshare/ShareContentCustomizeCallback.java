/* Stand-in for the OneKeyShare customise hook: sees (and may change) what is about to be shared on
 * the chosen platform. */
package com.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
