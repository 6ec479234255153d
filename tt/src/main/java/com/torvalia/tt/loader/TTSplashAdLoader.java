/*
 * Requests one splash ad through an SDK ad native built from the given activity, using the same
 * express slot builder as the native express loader. SDK no-ad codes become 10000 while other
 * errors pass through. A loaded ad is handed to the caller in an adaptor paired with a filter
 * adapter built from the request slot.
 */
package com.torvalia.tt.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTSplashAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTSplashAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;

/**
 * Loads a TT splash ad and wraps it in an adaptor for the caller.
 */
public class TTSplashAdLoader {

    static final String TAG = "TTSplashAdManager";
    private TTAdNative mTTAdNative;

    public TTSplashAdLoader(Activity activity) {
        // Built once per loader; when it is null, each load returns error 50003 and the SDK is not
        // called.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public void loadSplashAd(final AdSlot adSlot, final PtgAdNative.SplashAdListener listener) {
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        mTTAdNative.loadSplashAd(TTSlotBuilder.buildExpressSlot(adSlot), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad on the success callback is reported as error 10000 instead of being
                // wrapped.
                if (ttSplashAd == null) {
                    listener.onError(10000, "loadSplashAd no ad");
                    return;
                }
                // The filter adapter is created per load from this request's slot and this ad.
                listener.onSplashAdLoad(new TTSplashAdAdaptor(ttSplashAd, new TTSplashAdFilterAdapter(adSlot, ttSplashAd)));
            }
        });
    }

    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e(TAG, "sdk not init");
            return false;
        }
        return true;
    }
}
