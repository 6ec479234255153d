// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;

import com.torvalia.adsdk.lib.interf.Error;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.util.List;

/**
 * What an ad network plug-in offers the host.
 */
public interface PtgAdNative {
    void init(Context context);

    String getName();

    void loadAutoRenderAd(Context context, AdSlot adSlot, FeedAdListener adLoadListener);

    void loadSplashAd(Activity activity, AdSlot adSlot, SplashAdListener adLoadListener);

    void loadNativeExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener adLoadListener);

    void loadRewardVideoAd(Context context, AdSlot adSlot, RewardVideoAdListener adLoadListener);

    void loadBannerExpressAd(Activity activity, AdSlot adSlot, NativeExpressAdListener adLoadListener);

    void loadInteractionExpressAd(Activity activity, AdSlot adSlot, InteractionExpressAdListener adLoadListener);

    void loadDrawExpressAd(Context context, AdSlot adSlot, NativeExpressAdListener adLoadListener);

    interface FeedAdListener extends Error {
        void onFeedAdLoad(List<PtgNativeExpressAd> ads);
    }

    interface SplashAdListener extends Error {
        void onSplashAdLoad(PtgSplashAd ad);
    }

    interface NativeExpressAdListener extends Error {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface RewardVideoAdListener extends Error {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);

        void onRewardVideoCached();
    }

    interface InteractionExpressAdListener extends Error {
        void onInteractionAdLoad(PtgInteractionAd ad);
    }
}
