/*
 * Requests one rewarded video ad through the ad SDK and delivers it to the caller's PtgAdNative
 * listener. The constructor creates the native loader from the shared manager holder. Each load
 * first checks that the loader exists, then builds the slot and maps the SDK's load, error and
 * cached callbacks onto the caller's listener. Errors are normalized the same way as for
 * interstitial loads.
 */
package com.torvalia.tt.loader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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

    public TTRewardVideoAdLoader(final Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 请求穿山甲激励视频广告
     */
    public void loadRewardVideoAd(final AdSlot adSlot,
                                  @NonNull final PtgAdNative.RewardVideoAdListener listener) {
        // A missing native loader yields error 50003 without any request.
        if (checkRequirement()) {
            // The same express-slot builder as the interstitial loader converts the caller's slot.
            com.bytedance.sdk.openadsdk.AdSlot slot = TTSlotBuilder.buildExpressSlot(adSlot);
            mTTAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int errCode, String errMsg) {
                    // SDK no-ad codes collapse to 10000 with "no ad". Other errors pass through
                    // unchanged.
                    if (TTErrorUtils.isNoAd(errCode)) {
                        listener.onError(10000, "no ad");
                    } else {
                        listener.onError(errCode, errMsg);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // A null ad is reported as error 10000, so the adaptor is never built around
                    // null.
                    if (ttRewardVideoAd == null) {
                        listener.onError(10000, "loadRewardVideoAd no ad");
                        return;
                    }
                    // The adaptor keeps the ad, the original slot and a filter adapter built from
                    // the same slot and ad.
                    listener.onRewardVideoAdLoad(new TTRewardVideoAdAdaptor(ttRewardVideoAd, adSlot, new TTRewardVideoAdFilterAdapter(adSlot, ttRewardVideoAd)));
                }

                @Override
                public void onRewardVideoCached() {
                    // Forwarded as is, with no check on the ad.
                    listener.onRewardVideoCached();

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
