/*
 * Loads one interstitial express ad through the ad SDK, configures it from the caller's AdSlot,
 * renders it and hands it to the caller wrapped in an adapter. The constructor creates the SDK
 * native loader once from the shared manager holder, and each load call first checks that it
 * exists. The SDK's error and load callbacks are translated into calls on the caller's PtgAdNative
 * listener, with no-ad cases reported under a single code. configTTAd attaches an optional
 * download listener, a custom dislike dialog and a dislike callback before rendering.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTInteractionExpressAdAdapter;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTInteractionExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTInteractionExpressLoader {
    /**
     * Created once in the constructor. A null value marks the provider as unusable, and
     * checkRequirement tests for it before every load.
     */
    private TTAdNative mTTAdNative;
    /**
     * Held weakly so the loader does not keep the activity from being collected.
     */
    private WeakReference<Activity> activity;

    public TTInteractionExpressLoader(Activity activity) {
        this.activity = new WeakReference<>(activity);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Applies three independent, optional settings taken from the slot: a TTConfig download
     * listener, a custom dislike dialog and a dislike callback. Each one is skipped when its
     * source is absent, so a bare slot leaves the ad unchanged.
     */
    private void configTTAd(@NonNull AdSlot adSlot,
                            @NonNull TTNativeExpressAd ad) {
        TTConfig config = (TTConfig) adSlot.getConfig(TTConfig.class);
        if (config != null) {
            if (config.getDownloadListener() != null) {
                // The caller's listener is converted by Transformer into the SDK's own download
                // listener type before it is attached.
                ad.setDownloadListener(Transformer.wrapperAppDownloadListener(config.getDownloadListener()));
            }
        }
        final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
        final PtgDislikeDialogAbstract dislikeDialog = adDislike.getCustomDialog();
        if (dislikeDialog != null) {
            // Adapts the caller's dialog to the SDK's dialog type by delegating the layout id, the
            // dislike list view ids and the layout params to it, using the custom dialog's own
            // context.
            ad.setDislikeDialog(new TTDislikeDialogAbstract(dislikeDialog.getContext()) {
                @Override
                public int getLayoutId() {
                    return dislikeDialog.getLayoutId();
                }

                @Override
                public int[] getTTDislikeListViewIds() {
                    return dislikeDialog.getPtgDislikeListViewIds();
                }

                @Override
                public ViewGroup.LayoutParams getLayoutParams() {
                    return dislikeDialog.getLayoutParams();
                }
            });
        }
        Activity interactionActivity = adDislike.getInteractionActivity();
        // The callback is registered only when an interaction activity is supplied. Each forwarded
        // method checks the interaction callback again on every call, so a missing callback is
        // tolerated.
        if (interactionActivity != null) {
            ad.setDislikeCallback(interactionActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    if (adDislike.getInteractionCallback() != null) {
                        adDislike.getInteractionCallback().onSelected(position, value);
                    }
                }

                @Override
                public void onCancel() {
                    if (adDislike.getInteractionCallback() != null) {
                        adDislike.getInteractionCallback().onCancel();
                    }
                }

                @Override
                public void onRefuse() {

                }
            });
        }
    }

    /**
     * 请求一个插屏模版广告
     */
    public void loadInteractionExpressAd(final AdSlot adSlot,
                                         final PtgAdNative.InteractionExpressAdListener listener) {
        // When the native loader is missing, the listener gets error 50003 synchronously and no
        // request is made.
        if (checkRequirement()) {
            com.bytedance.sdk.openadsdk.AdSlot slot = TTSlotBuilder.buildExpressSlot(adSlot);

            // Built before the request so that the load callback can tell whether the interaction
            // activity is finishing.
            final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);

            //请求广告，对请求回调的广告作渲染处理
            mTTAdNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    // SDK codes that TTErrorUtils classes as no-ad are reported as 10000 with "no
                    // ad". Any other code and message pass through unchanged.
                    if (TTErrorUtils.isNoAd(errCode)) {
                        listener.onError(10000, "no ad");
                    } else {
                        listener.onError(errCode, errMsg);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Only the first ad is used. A null list, an empty list or a null first entry
                    // is reported as error 10000.
                    if (list == null || list.isEmpty() || list.get(0) == null) {
                        listener.onError(10000, "TTFeedsAdManager no ad");
                        return;
                    }
                    TTNativeExpressAd ttNativeExpressAd = list.get(0);
                    Activity interactionActivity = adDislike.getInteractionActivity();
                    // Configuration is skipped if the activity is finishing, but the ad is still
                    // rendered and delivered without it.
                    if (ttNativeExpressAd != null && (interactionActivity == null || !interactionActivity.isFinishing())) {
                        configTTAd(adSlot, ttNativeExpressAd);
                    }
                    // Rendering runs whether or not configTTAd was applied, and it runs before the
                    // adapter is delivered.
                    ttNativeExpressAd.render();

                    // The adapter receives the ad, a filter adapter built from the same slot and
                    // ad, and the caller's listener.
                    listener.onInteractionAdLoad(new TTInteractionExpressAdAdapter(ttNativeExpressAd, new TTInteractionExpressAdFilterAdapter(adSlot, ttNativeExpressAd), listener));
                }
            });
        } else {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
        }
    }

    /**
     * 检测必要条件
     * TTAdNative是否初始化成功
     */
    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e("sdk not init");
            return false;
        }
        return true;
    }
}
