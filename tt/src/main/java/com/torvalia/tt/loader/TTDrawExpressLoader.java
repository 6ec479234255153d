/*
 * Loads draw-feed express ads through the ad SDK and hands the first to the caller wrapped in a
 * TTNativeExpressAdAdaptor, with the remaining ads passed to that adaptor. Unlike the banner
 * loader, it needs no activity: it checks only that the SDK native exists, and it uses the dislike
 * activity only to skip configuration while that activity is finishing. The static configTTAd
 * applies the slot's download listener, custom dislike dialog and dislike callback. It runs on the
 * first ad, and again through the adaptor's callback on a cached ad before that ad loads. No
 * destroy tracker is registered here.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.interf.AdLoadCallback;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTNativeExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;

import java.util.List;

public class TTDrawExpressLoader {

    static final String TAG = "TTNativeExpressAdManager";
    /**
     * Created in the constructor; a null value makes every load fail with 50003.
     */
    private TTAdNative mTTAdNative;

    public TTDrawExpressLoader(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Both arguments must be non-null. Each setting is optional: the download listener needs a
     * TTConfig that carries one, the dialog needs a custom dialog, and the callback needs a
     * reachable dislike activity.
     */
    static void configTTAd(@NonNull AdSlot adSlot, @NonNull TTNativeExpressAd ad) {
        TTConfig ttAdapterConfig = (TTConfig) adSlot.getConfig(TTConfig.class);
        if (ttAdapterConfig != null && ttAdapterConfig.getDownloadListener() != null) {
            ad.setDownloadListener(Transformer.wrapperAppDownloadListener(ttAdapterConfig.getDownloadListener()));
        }

        TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
        final PtgDislikeDialogAbstract dislikeDialog = adDislike.getCustomDialog();
        if (dislikeDialog != null) {
            // Adapts the caller's dialog to the SDK's dialog type by forwarding the layout id, the
            // list view ids and the layout params.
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

        Activity act = adDislike.getInteractionActivity();
        if (act != null) {
            ad.setDislikeCallback(act, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // The caller's callback may be absent, in which case selections and cancels
                    // are dropped.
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

    public void loadDrawExpressAd(final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener listener) {
        // No activity is required here; only a missing SDK native yields 50003.
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        com.bytedance.sdk.openadsdk.AdSlot ttSlot = TTSlotBuilder.buildExpressSlot(adSlot);
        // Built before the request so that the load callback can check whether the dislike
        // activity is finishing when the ads arrive.
        final TTDislikeConfig.AdDislike dislike = Transformer.buildAdDislike(adSlot);
        mTTAdNative.loadExpressDrawFeedAd(ttSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // No-ad codes from the SDK become 10000; other codes and messages pass through
                // unchanged.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    listener.onError(10000, "TTFeedsAdManager no ad");
                    return;
                }
                // Removing the first ad leaves only the remaining ads in the list handed to the
                // adaptor. If a single ad loads, the adaptor gets an empty list.
                TTNativeExpressAd first = ads.remove(0);
                Activity activity = dislike.getInteractionActivity();
                // The ad is not configured while the slot's dislike activity is finishing; then
                // first is passed on with no download listener, dialog or dislike callback.
                if (first != null && (activity == null || !activity.isFinishing())) {
                    configTTAd(adSlot, first);
                }

                listener.onNativeExpressAdLoad(new TTNativeExpressAdAdaptor(adSlot, first, ads, new AdLoadCallback<PtgNativeExpressAd>() {
                    @Override
                    public void onBeforeLoadCacheAd(Context context, AdSlot slot, PtgNativeExpressAd cacheAd) {
                        if (cacheAd instanceof PtgNativeExpressAdWrapper) {
                            // Dislike settings are rebuilt from the slot passed with the cached
                            // ad, not from the request's slot, and the same finishing check
                            // applies.
                            TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(slot);
                            Activity activity = adDislike.getInteractionActivity();
                            Object reference = ((PtgNativeExpressAdWrapper) cacheAd).getReference();
                            // Because of the instanceof check, a wrapper that holds another type
                            // is left unconfigured and no cast is attempted.
                            if (reference instanceof TTNativeExpressAd && (activity == null || !activity.isFinishing())) {
                                configTTAd(slot, (TTNativeExpressAd) reference);
                            }
                        }
                    }

                    @Override
                    public void onAfterLoadCacheAd(Context context, AdSlot adSlot, PtgNativeExpressAd cacheAd) {

                    }
                }, new AdFilterCreator<TTNativeExpressAd>() {
                    @Override
                    public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd adObject) {
                        // Each filter adapter built here parses its ad as a native express ad
                        // through TTAdInfoUtils.
                        return new TTNativeExpressAdFilterAdapter(adSlot, adObject);
                    }
                }));
            }
        });

    }

    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e("sdk not init");
            return false;
        }
        return true;
    }
}
