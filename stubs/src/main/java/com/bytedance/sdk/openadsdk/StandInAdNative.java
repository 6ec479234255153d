// Stand-in for the TT ad SDK, an ad service (see README): only what the plug-in calls; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills every slot that names a code id: the slot's ad count of express ads, one reward video,
 * interstitial or splash ad. Answers at once, on the caller's thread.
 */
final class StandInAdNative implements TTAdNative {
    static final int NO_FILL = 20001;
    static final int BAD_SLOT = 40000;
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, adSlot.getAdCount(), listener);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, adSlot.getAdCount(), listener);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, 1, listener);
    }

    @Override
    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, adSlot.getAdCount(), listener);
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (isFilled(adSlot, listener)) {
            listener.onRewardVideoAdLoad(new StandInRewardVideoAd());
            listener.onRewardVideoCached();
        }
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
        if (isFilled(adSlot, listener)) {
            listener.onSplashAdLoad(new StandInSplashAd(context));
        }
    }

    private void loadExpressAds(AdSlot adSlot, int count, NativeExpressAdListener listener) {
        if (isFilled(adSlot, listener)) {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new StandInExpressAd(context, adSlot));
            }
            listener.onNativeExpressAdLoad(ads);
        }
    }

    private static boolean isFilled(AdSlot adSlot, CommonListener listener) {
        if (adSlot.getAdCount() < 1) {
            listener.onError(BAD_SLOT, "ad count below 1");
            return false;
        }
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(NO_FILL, "no fill for an empty code id");
            return false;
        }
        return true;
    }
}
