package com.torvalia.tt.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.core.model.AdErrorImpl;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.Logger;
import com.torvalia.tt.adapter.TTRewardVideoAdAdaptor;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTRewardVideoAdFilterAdapter;
import com.torvalia.tt.utils.TTErrorUtils;
import com.torvalia.tt.utils.TTSlotBuilder;

public class TTRewardVideoAdLoader {
    private TTAdNative mTTAdNative;
    static final String TAG = "TTRewardVideoAdManager";

    public TTRewardVideoAdLoader(Context context) {
        this.mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * Load failures, including an uninitialised SDK, go to listener.onError with the same codes as
     * the interaction loader.
     */
    public void loadRewardVideoAd(final AdSlot adSlot, @NonNull final PtgAdNative.RewardVideoAdListener listener){
        if (!checkRequirement()) {
            listener.onError(new AdErrorImpl(50003, "Provider\u4e0d\u53ef\u7528"));
            return;
        }
        // Reward video is built with the express slot builder, so its slot settings match the
        // express loaders.
        com.bytedance.sdk.openadsdk.AdSlot slot = TTSlotBuilder.buildExpressSlot(adSlot);
        mTTAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // No-ad codes collapse to 10000, as does a null ad below, so callers see a single
                // no-ad code.
                if (TTErrorUtils.isNoAd(code)) {
                    listener.onError(new AdErrorImpl(10000, "no ad"));
                } else {
                    listener.onError(new AdErrorImpl(code, message));
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    listener.onError(new AdErrorImpl(10000, "loadRewardVideoAd no ad"));
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAdAdaptor(ad, adSlot, new TTRewardVideoAdFilterAdapter(adSlot, ad)));
            }

            @Override
            public void onRewardVideoCached() {
                // Forwarded as-is, separately from the load callback.
                listener.onRewardVideoCached();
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
