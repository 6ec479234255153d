// Stand-in for the TT ad SDK, an ad service (see README): only what the plug-in calls; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdManager {
    private volatile String appId;

    TTAdManager() {
    }

    void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Null until the SDK was initialised with an app id.
     */
    public TTAdNative createAdNative(Context context) {
        return TextUtils.isEmpty(appId) ? null : new StandInAdNative(context);
    }
}
