/*
 * Adapts a TT express ad to the host's native express wrapper and also holds, unwrapped, the other
 * ads that came back in the same load. Each ad gets its filter adapter from the shared creator
 * when it is wrapped, using the slot of the request it serves. loadCacheAd takes kept ads one at a
 * time, wraps each in a new adaptor with no kept ads of its own, and passes on the same load
 * callback and filter creator. Interaction callbacks and interaction types are converted through
 * Transformer. The ad id is read lazily from the filter adapter.
 */
package com.torvalia.tt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.interf.AdLoadCallback;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.tt.utils.Transformer;

import java.util.Collections;
import java.util.List;

/**
 * Wraps the first TT express ad of a load for the host and keeps the rest, which the host takes
 * one by one for later requests.
 */
public class TTNativeExpressAdAdaptor implements PtgNativeExpressAdWrapper {
    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Elements are removed from this list in place, so a non-empty list must be mutable. An empty
     * list is never modified, because loadCacheAd returns before it calls remove.
     */
    private List<TTNativeExpressAd> cacheAds;
    /**
     * TTFeedsAdLoader passes null here together with an empty rest list. That works only because
     * loadCacheAd reads this callback after it has found a kept ad.
     */
    private AdLoadCallback<PtgNativeExpressAd> adLoadCallback;
    private AdFilterCreator<TTNativeExpressAd> filterCreator;
    private AdFilterAdapter filterAdapter;
    private String adId;

    public TTNativeExpressAdAdaptor(AdSlot adSlot, TTNativeExpressAd first, List<TTNativeExpressAd> rest,
                                    AdLoadCallback<PtgNativeExpressAd> adLoadCallback,
                                    AdFilterCreator<TTNativeExpressAd> filterCreator) {
        this.ttNativeExpressAd = first;
        this.cacheAds = rest;
        this.adLoadCallback = adLoadCallback;
        this.filterCreator = filterCreator;
        // The filter adapter is created once per ad with the given slot. For an ad taken from the
        // kept list, this is the slot of the later request, not the slot of the original load.
        this.filterAdapter = filterCreator.create(adSlot, first);
    }

    @Override
    public Object getReference() {
        // Returns the raw SDK ad for host code that needs the underlying object.
        return ttNativeExpressAd;
    }

    /**
     * The kept ad is wrapped for this request's slot; the loader's callback configures it before
     * the listener gets it and ties it to the context after.
     */
    @Override
    public boolean loadCacheAd(Context context, AdSlot adSlot, PtgAdNative.NativeExpressAdListener listener) {
        // Returning false without calling the listener tells the host that nothing is kept, so it
        // has to make a new request.
        if (cacheAds.isEmpty()) {
            return false;
        }
        // Kept ads are handed out in load order. For example, a load of A, B and C wraps A, keeps
        // [B, C], and the next calls return B, then C, then false.
        PtgNativeExpressAd cacheAd = new TTNativeExpressAdAdaptor(adSlot, cacheAds.remove(0),
                Collections.<TTNativeExpressAd>emptyList(), adLoadCallback, filterCreator);
        adLoadCallback.onBeforeLoadCacheAd(context, adSlot, cacheAd);
        listener.onNativeExpressAdLoad(cacheAd);
        adLoadCallback.onAfterLoadCacheAd(context, adSlot, cacheAd);
        return true;
    }

    @Override
    public void render() {
        ttNativeExpressAd.render();
    }

    @Override
    public View getExpressAdView() {
        return ttNativeExpressAd.getExpressAdView();
    }

    @Override
    public void setExpressInteractionListener(final ExpressAdInteractionListener listener) {
        // Each call replaces the SDK listener. The listener must be non-null because every
        // callback uses it without a check. Click and show types are converted; render sizes and
        // errors are passed through unchanged.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked(view, Transformer.ptgInteractionType(type));
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow(view, Transformer.ptgInteractionType(type));
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                listener.onRenderFail(view, msg, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        ttNativeExpressAd.setDownloadListener(Transformer.ttAppDownloadListener(downloadListener));
    }

    @Override
    public String getAdId() {
        // A null or empty id is looked up again on each call and stays null if the filter adapter,
        // its AdInfo or its request id is missing.
        if (TextUtils.isEmpty(adId)) {
            AdInfo adInfo = filterAdapter != null ? filterAdapter.getAdInfo() : null;
            adId = adInfo == null ? null : adInfo.getRequestId();
        }
        return adId;
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return filterAdapter;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        // A null argument keeps the current adapter, and the cached adId is left unchanged.
        if (adFilterAdapter != null) {
            this.filterAdapter = adFilterAdapter;
        }
    }

    @Override
    public void destroy() {
        ttNativeExpressAd.destroy();
    }

    @Override
    public int getInteractionType() {
        // Converts the SDK's interaction type code into the host's code through Transformer.
        return Transformer.ptgInteractionType(ttNativeExpressAd.getInteractionType());
    }

    @Override
    public Consumer getConsumer() {
        return Consumer.TT;
    }
}
