/*
 * Loads feed ads through the TT native express request and returns every ad of one response to the
 * host in one list. The TTAdNative created in the constructor is required: when it is null, each
 * load fails at once with 50003 and no request is made. SDK no-ad codes and a null or empty result
 * both become 10000, and other SDK errors pass through unchanged. Each ad is configured for the
 * slot and wrapped with no kept ads and no load callback, so these adaptors never serve later
 * requests from a kept list.
 */
package com.torvalia.tt.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTNativeExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads auto-render feed ads through the SDK's native express load and hands every ad back,
 * each wrapped on its own, in one list.
 */
public class TTFeedsAdLoader {

    static final String TAG = "TTFeedsAdManager";
    private TTAdNative mTTAdNative;

    public TTFeedsAdLoader(Context context) {
        // If this returns null, every later load fails in checkRequirement instead of sending a
        // request.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    public void loadAutoRenderAd(final AdSlot adSlot, final PtgAdNative.FeedAdListener listener) {
        if (!checkRequirement()) {
            // The listener gets error code 50003 and no SDK request is sent.
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        // One creator is made per load. Each adaptor calls it once, with the slot and its own ad,
        // to build that ad's filter adapter.
        final AdFilterCreator<TTNativeExpressAd> filterCreator = new AdFilterCreator<TTNativeExpressAd>() {
            @Override
            public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd adObject) {
                return new TTNativeExpressAdFilterAdapter(adSlot, adObject);
            }
        };
        mTTAdNative.loadNativeExpressAd(TTSlotBuilder.buildExpressSlot(adSlot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK no-ad codes are mapped to 10000, the same code used for an empty result, so
                // callers see a single no-ad code.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is reported as no ad, and onFeedAdLoad is not called.
                if (ads == null || ads.isEmpty()) {
                    listener.onError(10000, "TTFeedsAdManager no ad");
                    return;
                }
                List<PtgNativeExpressAd> feedAds = new ArrayList<>();
                for (TTNativeExpressAd ad : ads) {
                    // Each ad is configured with this request's slot before it is wrapped. Unlike
                    // the interstitial loader, this loader does not start rendering.
                    TTNativeExpressAdLoader.configTTAd(adSlot, ad);
                    // With an empty rest list and a null load callback, loadCacheAd on these
                    // adaptors always returns false without touching the callback.
                    feedAds.add(new TTNativeExpressAdAdaptor(adSlot, ad, Collections.<TTNativeExpressAd>emptyList(), null, filterCreator));
                }
                listener.onFeedAdLoad(feedAds);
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
