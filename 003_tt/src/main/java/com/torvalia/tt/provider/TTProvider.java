package com.torvalia.tt.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.manager.TTBannerExpressManager;
import com.torvalia.tt.manager.TTFeedsAdManager;
import com.torvalia.tt.manager.TTInteractionExpressManager;
import com.torvalia.tt.manager.TTNativeExpressAdManager;
import com.torvalia.tt.manager.TTRewardVideoAdManager;
import com.torvalia.tt.manager.TTSplashAdManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class TTProvider implements PtgAdNative {

    private AtomicBoolean hasInit = new AtomicBoolean();

    @Override
    public void init(Context context) {
        // A null listener means a failed check here is silent and init is simply skipped.
        if (!checkInitConditions(null)) {
            return;
        }
        checkInit();
    }

    @Override
    public String getName() {
        return "tt";
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener adListener) {
        // The conditions are checked before checkInit so the holder is never initialised without a
        // context and app id. Every load method repeats this order.
        if (!checkInitConditions(adListener)) {
            return;
        }
        checkInit();

        // Each request gets a fresh manager, so no state is shared between loads.
        TTFeedsAdManager ttFeedsAdManager = new TTFeedsAdManager(context);
        ttFeedsAdManager.loadAutoRenderAd(adSlot, adListener);
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener splashAdListener) {
        if (!checkInitConditions(splashAdListener)) {
            return;
        }
        checkInit();

        TTSplashAdManager splashAdManager = new TTSplashAdManager(activity);
        splashAdManager.loadSplashAd(adSlot, splashAdListener);
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener adListener) {
        if (!checkInitConditions(adListener)) {
            return;
        }
        checkInit();

        TTNativeExpressAdManager adManager = new TTNativeExpressAdManager(context);
        adManager.loadNativeExpressAd(adSlot, adListener);
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener rewardVideoAdListener) {
        if (!checkInitConditions(rewardVideoAdListener)) {
            return;
        }
        checkInit();

        TTRewardVideoAdManager rewardVideoAdManager = new TTRewardVideoAdManager(context);
        rewardVideoAdManager.loadRewardVideoAd(adSlot, rewardVideoAdListener);
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener expressAdListener) {
        if (!checkInitConditions(expressAdListener)) {
            return;
        }
        checkInit();

        TTBannerExpressManager expressAdManager = new TTBannerExpressManager(activity);
        expressAdManager.loadBannerExpressAd(adSlot, expressAdListener);
    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener expressAdListener) {
        if (!checkInitConditions(expressAdListener)) {
            return;
        }
        checkInit();

        TTInteractionExpressManager expressAdManager = new TTInteractionExpressManager(activity);
        expressAdManager.loadInteractionExpressAd(adSlot, expressAdListener);
    }

    /**
     * Requires both a global SDK context and a non-empty tt app id. On failure it reports 50006 to
     * the listener, if one is given, and returns false.
     */
    private boolean checkInitConditions(com.torvalia.adsdk.lib.interf.Error error) {
        if (PtgAdSdk.getContext() == null || TextUtils.isEmpty(PtgAdSdk.getConfig().getTtAppId())) {
            if (error != null) {
                error.onError(50006, "TTid 未初始化");
            }
            return false;
        }
        return true;
    }

    private void checkInit() {
        // compareAndSet lets only the first caller run the holder init, even under concurrent
        // loads. The flag is set before init runs, so a throwing init is never retried.
        if (hasInit.compareAndSet(false, true)) {
            TTAdManagerHolder.init(PtgAdSdk.getContext());
            Logger.d("init TTProvider");
        }
    }
}
