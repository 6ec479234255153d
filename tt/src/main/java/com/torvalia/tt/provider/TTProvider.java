/*
 * Connects the ad SDK's PtgAdNative interface to one loader class per ad format for the "tt"
 * provider. Each load method first checks that the SDK holds a global context and a non-empty tt
 * app id. If the check fails, it reports error 50006 to the listener and returns. Otherwise it
 * runs the one-time provider initialisation, builds a new loader for that request and hands over
 * the slot and listener. An exception thrown while building or starting a loader becomes an
 * onError(-1, message) callback instead of propagating. init runs the same check and
 * initialisation with no listener.
 */
package com.torvalia.tt.provider;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.loader.TTBannerExpressLoader;
import com.torvalia.tt.loader.TTDrawExpressLoader;
import com.torvalia.tt.loader.TTFeedsAdLoader;
import com.torvalia.tt.loader.TTInteractionExpressLoader;
import com.torvalia.tt.loader.TTNativeExpressAdLoader;
import com.torvalia.tt.loader.TTRewardVideoAdLoader;
import com.torvalia.tt.loader.TTSplashAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class TTProvider implements PtgAdNative {

    /**
     * Per-instance flag that makes TTAdManagerHolder.init run once, even when the first calls come
     * from several threads at the same time.
     */
    private AtomicBoolean hasInit = new AtomicBoolean();

    @Override
    public void init(Context context) {
        // There is no listener here, so null is passed and a failed check just skips
        // initialisation; a later load call will try the check and initialisation again.
        if (!checkInitConditions(null))
            return;
        checkInit();
    }

    @Override
    public String getName() {
        return "tt";
    }

    @Override
    public void loadAutoRenderAd(Context context, AdSlot adSlot, @NonNull FeedAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;
        // checkInit comes after the condition check because it passes PtgAdSdk.getContext() to the
        // holder, and the check has just confirmed that value is non-null.
        checkInit();

        try {
            // A new loader is created for each request, so no loader state is carried from one
            // call to the next.
            TTFeedsAdLoader feedsAdLoader = new TTFeedsAdLoader(context);
            feedsAdLoader.loadAutoRenderAd(adSlot, adLoadListener);
        } catch (Exception e) {
            // @NonNull is not enforced at runtime, so the listener is still null-checked before
            // the error is reported.
            if (null != adLoadListener) {
                // Every exception caught here is reported as code -1; getMessage() may be null for
                // exceptions built without a message.
                adLoadListener.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void loadSplashAd(Activity activity, AdSlot adSlot, @NonNull SplashAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;
        checkInit();

        try {
            TTSplashAdLoader splashAdLoader = new TTSplashAdLoader(activity);
            splashAdLoader.loadSplashAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener) {
                adLoadListener.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void loadNativeExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;
        checkInit();

        try {
            TTNativeExpressAdLoader nativeExpressAdLoader = new TTNativeExpressAdLoader(context);
            nativeExpressAdLoader.loadNativeExpressAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener) {
                adLoadListener.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void loadRewardVideoAd(Context context, AdSlot adSlot, @NonNull RewardVideoAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;

        // The same order holds for every format: condition check, then one-time init, then loader.
        checkInit();

        try {
            TTRewardVideoAdLoader rewardVideoAdLoader = new TTRewardVideoAdLoader(context);
            rewardVideoAdLoader.loadRewardVideoAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener) {
                adLoadListener.onError(-1, e.getMessage());
            }
        }
    }

    @Override
    public void loadBannerExpressAd(Activity activity, AdSlot adSlot, @NonNull NativeExpressAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;

        checkInit();

        try {
            TTBannerExpressLoader bannerExpressLoader = new TTBannerExpressLoader(activity);
            bannerExpressLoader.loadBannerExpressAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener) {
                adLoadListener.onError(-1, e.getMessage());
            }
        }

    }

    @Override
    public void loadInteractionExpressAd(Activity activity, AdSlot adSlot, @NonNull InteractionExpressAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;
        checkInit();
        try {
            // Splash, banner and interaction loaders take the Activity; the other formats take a
            // plain Context.
            TTInteractionExpressLoader interactionExpressLoader = new TTInteractionExpressLoader(activity);
            interactionExpressLoader.loadInteractionExpressAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener)
                adLoadListener.onError(-1, e.getMessage());
        }
    }

    @Override
    public void loadDrawExpressAd(Context context, AdSlot adSlot, @NonNull NativeExpressAdListener adLoadListener) {
        if (!checkInitConditions(adLoadListener))
            return;
        checkInit();
        try {
            TTDrawExpressLoader drawExpressLoader = new TTDrawExpressLoader(context);
            drawExpressLoader.loadDrawExpressAd(adSlot, adLoadListener);
        } catch (Exception e) {
            if (null != adLoadListener)
                adLoadListener.onError(-1, e.getMessage());
        }
    }

    /**
     * Fails when the SDK context is null or the tt app id is null or "" (TextUtils.isEmpty covers
     * both). Each listener type is passed here as the shared Error callback.
     */
    private boolean checkInitConditions(com.torvalia.adsdk.lib.interf.Error error) {
        if (PtgAdSdk.getContext() == null
                || TextUtils.isEmpty(PtgAdSdk.getConfig().getTtAppId())) {
            if (error != null) {
                error.onError(50006, "TTid \u672a\u521d\u59cb\u5316");
            }
            return false;
        } else {
            return true;
        }
    }

    private void checkInit() {
        // Only the caller that flips the flag from false to true runs the initialisation. Every
        // later call on this instance does nothing.
        if (hasInit.compareAndSet(false, true)) {
            TTAdManagerHolder.init(PtgAdSdk.getContext());
            Logger.d("init TTProvider");
        }
    }
}
