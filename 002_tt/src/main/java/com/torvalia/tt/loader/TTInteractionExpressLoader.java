package com.torvalia.tt.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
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

    private WeakReference<Activity> activity;
    private TTAdNative mTTAdNative;

    public TTInteractionExpressLoader(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    /**
     * Config dislike listener and download listener for express native ad.
     *
     * @param slot ad slot carrying the TT config and dislike settings.
     * @param ttNativeExpressAd TTNativeExpressAd object.
     */
    private void configTTAd(@NonNull AdSlot slot, @NonNull TTNativeExpressAd ttNativeExpressAd) {

        // The download listener is optional: a missing TTConfig or listener leaves the ad's
        // download handling untouched.
        TTConfig ttConfig = (TTConfig) slot.getConfig(TTConfig.class);
        if (ttConfig != null && ttConfig.getDownloadListener() != null) {
            ttNativeExpressAd.setDownloadListener(Transformer.wrapperAppDownloadListener(ttConfig.getDownloadListener()));
        }

        // Rebuilt from the same slot, so it carries the same dislike settings the loader read.
        final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(slot);

        final PtgDislikeDialogAbstract dislikeDialog = adDislike.getCustomDialog();
        if (dislikeDialog != null) {
            // The custom dialog is adapted by delegation: layout id, list view ids and layout
            // params are read from the Ptg dialog on every call.
            ttNativeExpressAd.setDislikeDialog(new TTDislikeDialogAbstract(dislikeDialog.getContext()) {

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

        Activity acti = adDislike.getInteractionActivity();
        if (acti != null) {
            // The interaction callback is looked up on each event; when it is null the event is
            // dropped.
            ttNativeExpressAd.setDislikeCallback(acti, new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onSelected(int i, String s) {

                    if (adDislike.getInteractionCallback() != null) {
                        adDislike.getInteractionCallback().onSelected(i,s);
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
     * Loads one interaction express ad. Every failure, including an uninitialised SDK, goes to
     * listener.onError; success delivers an adapter wrapping the first ad.
     */
    public void loadInteractionExpressAd(AdSlot adSlot, final PtgAdNative.InteractionExpressAdListener listener) {
        if (!checkRequirement()) {
            listener.onError(new AdErrorImpl(50003, "Provider\u4e0d\u53ef\u7528"));
            return;
        }
        com.bytedance.sdk.openadsdk.AdSlot slot = TTSlotBuilder.buildExpressSlot(adSlot);
        final TTDislikeConfig.AdDislike adDislike = Transformer.buildAdDislike(adSlot);

        mTTAdNative.loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Provider no-ad codes are normalised to 10000; other codes and messages pass
                // through unchanged.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(new AdErrorImpl(10000, "no ad"));
                } else {
                    listener.onError(new AdErrorImpl(code, message));
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list or a null first element all report error 10000, the
                // same code the no-ad error path uses, so callers see one no-ad outcome.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    listener.onError(new AdErrorImpl(10000, "TTFeedsAdManager no ad"));
                    return;
                }
                // Only the first ad is used; any others in the list are dropped.
                TTNativeExpressAd ad = list.get(0);
                Activity acti = adDislike.getInteractionActivity();
                // Dislike and download listeners are attached only while the interaction activity
                // exists and is not finishing; otherwise the ad is still rendered and delivered,
                // just without them.
                if (ad != null && acti != null && !acti.isFinishing()) {
                    configTTAd(adSlot,ad);
                }
                // configTTAd runs before render() so the listeners are already set when rendering
                // starts.
                ad.render();

                listener.onInteractionAdLoad(new TTInteractionExpressAdAdapter(ad, new TTInteractionExpressAdFilterAdapter(adSlot, ad), listener));
            }
        });
    }

    /**
     * False when the ad native could not be created; loads then fail fast with 50003 instead of
     * calling into the SDK.
     */
    private boolean checkRequirement() {
        if (mTTAdNative == null) {
            Logger.e("sdk not init");
            return false;
        }
        return true;
    }
}
