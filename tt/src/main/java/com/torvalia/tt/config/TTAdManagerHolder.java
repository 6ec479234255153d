package com.torvalia.tt.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torvalia.adsdk.lib.PtgAdSdk;

/**
 * Starts the TT SDK once per process, with the host's tt app id, and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    private TTAdManagerHolder() {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(PtgAdSdk.getConfig().getTtAppId())
                    .build());
            sInit = true;
        }
    }
}
