/*
 * Turns a platform AdSlot into an SDK express slot, asks the SDK ad native created at construction
 * for native express ads, and answers through the caller's listener. SDK no-ad codes become code
 * 10000, while other codes and messages pass through unchanged. On success the first ad is
 * configured with the request slot. It is then wrapped into one adaptor for the caller, together
 * with the remaining ads, a cache-load callback and a filter factory.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.interf.AdLoadCallback;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.lifecycle.AdDestroyTracker;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTNativeExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;

import java.util.List;

/**
 * Loads native express ads, as the draw loader does, through the SDK's native express load. The
 * first ad goes to the caller and the rest stay in the adaptor for later requests.
 */
public class TTNativeExpressAdLoader {

    static final String TAG = "TTNativeExpressAdManager";
    private TTAdNative mTTAdNative;

    public TTNativeExpressAdLoader(Context context) {
        // Built once per loader; when it is null, every load reports error 50003 and the SDK is
        // not called.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Configures one TT ad as the draw loader does, unless the slot's dislike activity is
     * finishing. The feeds loader configures its ads here too.
     */
    static void configTTAd(@NonNull AdSlot adSlot, @NonNull TTNativeExpressAd ad) {
        Activity act = Transformer.buildAdDislike(adSlot).getInteractionActivity();
        // A null activity still configures the ad, and only an activity that is already finishing
        // skips the configuration.
        if (act == null || !act.isFinishing()) {
            TTDrawExpressLoader.configTTAd(adSlot, ad);
        }
    }

    public void loadNativeExpressAd(final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener listener) {
        // Reports through the listener instead of throwing, so the caller sees the failure on its
        // normal error path.
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        mTTAdNative.loadNativeExpressAd(TTSlotBuilder.buildExpressSlot(adSlot), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Whatever no-ad code the SDK returned, the caller gets the single code 10000, and
                // other codes keep their message.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list, or a null first entry, counts as no ad; null entries after
                // the first are not checked here.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    listener.onError(10000, "TTFeedsAdManager no ad");
                    return;
                }
                // remove(0) changes the SDK's list in place, so ads then holds only the extras;
                // for example, three loaded ads leave two for the adaptor to keep.
                TTNativeExpressAd first = ads.remove(0);
                // Configured with the request's own slot before the caller receives it.
                configTTAd(adSlot, first);

                listener.onNativeExpressAdLoad(new TTNativeExpressAdAdaptor(adSlot, first, ads, new AdLoadCallback<PtgNativeExpressAd>() {
                    @Override
                    public void onBeforeLoadCacheAd(Context context, AdSlot slot, PtgNativeExpressAd cacheAd) {
                        // The cached ad follows the slot of the request that takes it.
                        if (cacheAd instanceof PtgNativeExpressAdWrapper) {
                            configTTAd(slot, (TTNativeExpressAd) ((PtgNativeExpressAdWrapper) cacheAd).getReference());
                        }
                    }

                    @Override
                    public void onAfterLoadCacheAd(Context context, AdSlot slot, PtgNativeExpressAd cacheAd) {
                        // Destroyed together with the activity of the request that took it.
                        if (context instanceof Activity) {
                            Lifecycle.getInstance().register(context, new AdDestroyTracker(cacheAd));
                        }
                    }
                }, new AdFilterCreator<TTNativeExpressAd>() {
                    @Override
                    public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd adObject) {
                        // The adSlot parameter shadows the outer request slot, so the filter uses
                        // whichever slot the adaptor passes in.
                        return new TTNativeExpressAdFilterAdapter(adSlot, adObject);
                    }
                }));
            }
        });
    }

    /**
     * Checks only that the SDK ad native was created, and logs under TAG when it was not.
     */
    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e(TAG, "sdk not init");
            return false;
        }
        return true;
    }
}
