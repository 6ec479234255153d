/*
 * Loads banner express ads through the ad SDK for one activity and hands the first to the caller
 * wrapped in a TTNativeExpressAdAdaptor. loadBannerExpressAd first checks that the activity is
 * still reachable and the SDK native exists. On success it applies the slot's download listener
 * and dislike settings to the first ad through configTTAd, and passes the remaining ads to the
 * adaptor. The adaptor's callback configures a cached ad before it loads and, when the context is
 * an activity, registers it with Lifecycle afterwards. The first ad is registered with Lifecycle
 * through an AdDestroyTracker as well.
 */
package com.torvalia.tt.loader;

import android.app.Activity;
import android.content.Context;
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
import com.torvalia.adsdk.lib.lifecycle.AdDestroyTracker;
import com.torvalia.adsdk.lib.lifecycle.Lifecycle;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.filter.TTBannerExpressAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;
import com.torvalia.tt.utils.Transformer;

import java.lang.ref.WeakReference;
import java.util.List;

public class TTBannerExpressLoader {

    static final String TAG = "TTBannerExpressManager";
    private TTAdNative mTTAdNative;
    /**
     * Held weakly so the loader does not keep the activity alive; checkRequirement and the load
     * callback both fail once the activity is collected.
     */
    private WeakReference<Activity> activity;

    public TTBannerExpressLoader(Activity act) {
        this.activity = new WeakReference<>(act);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(act);
    }

    /**
     * Applies the slot's settings to one SDK ad: a download listener when the slot carries a
     * TTConfig with one, the custom dislike dialog, and the dislike callback. Each part is skipped
     * when it is absent.
     */
    private void configTTAd(AdSlot adSlot, TTNativeExpressAd ad) {
        TTConfig ttAdapterConfig = (TTConfig) adSlot.getConfig(TTConfig.class);
        if (ttAdapterConfig != null && ttAdapterConfig.getDownloadListener() != null) {
            ad.setDownloadListener(Transformer.wrapperAppDownloadListener(ttAdapterConfig.getDownloadListener()));
        }

        TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);
        final PtgDislikeDialogAbstract dislikeDialog = adDislike.getCustomDialog();
        if (dislikeDialog != null) {
            // The SDK needs its own dialog type, so an anonymous subclass forwards the layout id,
            // the list view ids and the layout params to the caller's dialog.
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

        Activity dislikeAct = adDislike.getInteractionActivity();
        // The callback is set only while the dislike activity is still reachable; an unset or
        // collected activity leaves the ad without one.
        if (dislikeAct != null) {
            ad.setDislikeCallback(dislikeAct, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    // The caller's callback is read on each event and may be null, in which case
                    // the event is dropped.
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

    public void loadBannerExpressAd(final AdSlot adSlot, final PtgAdNative.NativeExpressAdListener listener) {
        // Fails at once with 50003 when the activity is gone or the SDK native is missing, and the
        // SDK is never asked for an ad.
        if (!checkRequirement()) {
            listener.onError(50003, "Provider\u4e0d\u53ef\u7528");
            return;
        }
        com.bytedance.sdk.openadsdk.AdSlot ttSlot = TTSlotBuilder.buildExpressSlot(adSlot);
        Transformer.buildAdDislike(adSlot);
        mTTAdNative.loadBannerExpressAd(ttSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK no-ad codes are normalized to 10000, so callers see a single no-ad code;
                // other codes and messages pass through unchanged.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(10000, "no ad");
                } else {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                final Activity act = activity.get();
                // A collected activity is also reported as no ad, because act is needed below to
                // register the destroy tracker.
                if (ads == null || ads.isEmpty() || ads.get(0) == null || act == null) {
                    listener.onError(10000, "TTFeedsAdManager no ad");
                    return;
                }

                // Removing the first ad changes the SDK's list, so ads then holds only the rest,
                // which the adaptor receives separately. For example, if three ads load, one is
                // configured here and two go to the adaptor.
                TTNativeExpressAd first = ads.remove(0);

                if (first != null) {
                    configTTAd(adSlot, first);
                }

                AdLoadCallback<PtgNativeExpressAd> adLoadCallback = new AdLoadCallback<PtgNativeExpressAd>() {
                    @Override
                    public void onBeforeLoadCacheAd(Context context, AdSlot adSlot, PtgNativeExpressAd cacheAd) {
                        if (cacheAd instanceof PtgNativeExpressAdWrapper) {
                            // The cast assumes that the wrapper's reference is a
                            // TTNativeExpressAd, and that ad is configured with the slot passed to
                            // this callback.
                            configTTAd(adSlot, (TTNativeExpressAd) ((PtgNativeExpressAdWrapper) cacheAd).getReference());
                        }
                    }

                    @Override
                    public void onAfterLoadCacheAd(Context context, AdSlot adSlot, PtgNativeExpressAd cacheAd) {
                        // Only an Activity context is registered with Lifecycle; other contexts
                        // get no destroy tracker.
                        if (context instanceof Activity) {
                            Lifecycle.getInstance().register(context, new AdDestroyTracker(cacheAd));
                        }
                    }
                };
                PtgNativeExpressAd expressAd = new TTNativeExpressAdAdaptor(adSlot, first, ads, adLoadCallback, new AdFilterCreator<TTNativeExpressAd>() {
                    @Override
                    public AdFilterAdapter create(AdSlot adSlot, TTNativeExpressAd adObject) {
                        return new TTBannerExpressAdFilterAdapter(adSlot, adObject);
                    }
                });
                listener.onNativeExpressAdLoad(expressAd);
                if (act != null) {
                    Lifecycle.getInstance().register(act, new AdDestroyTracker(expressAd));
                }
            }
        });
    }

    /**
     * Both the activity and the SDK native must exist; each failure is logged with its own message
     * before false is returned.
     */
    private boolean checkRequirement() {
        if (activity == null || activity.get() == null) {
            Logger.e(TAG, "context is null");
            return false;
        }

        if (mTTAdNative == null) {
            Logger.e(TAG, "sdk not init");
            return false;
        }
        return true;
    }
}
