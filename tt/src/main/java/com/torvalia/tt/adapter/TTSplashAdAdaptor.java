/*
 * Adapts a TT splash ad to the host's PtgSplashAd. It forwards the splash view, interaction
 * callbacks and download listener to the wrapped SDK ad and converts interaction types through
 * Transformer. The ad id is read lazily from the filter adapter's AdInfo request id and cached
 * once it is non-empty.
 */
package com.torvalia.tt.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.tt.utils.Transformer;

/**
 * Wraps the SDK's splash ad as a PtgSplashAd: its view and its interaction callbacks.
 */
public class TTSplashAdAdaptor implements PtgSplashAd {
    private TTSplashAd ttSplashAd;
    private AdFilterAdapter filterAdapter;
    private String adId;

    public TTSplashAdAdaptor(TTSplashAd ttSplashAd, AdFilterAdapter adFilterAdapter) {
        this.ttSplashAd = ttSplashAd;
        this.filterAdapter = adFilterAdapter;
    }

    @Override
    public View getSplashView() {
        return ttSplashAd.getSplashView();
    }

    @Override
    public void setSplashInteractionListener(final SplashInteractionListener listener) {
        // Each call replaces the SDK listener, and the host listener must be non-null. Click and
        // show pass the view with a converted type; skip and time-over are forwarded without
        // arguments.
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                listener.onAdClicked(view, Transformer.ptgInteractionType(type));
            }

            @Override
            public void onAdShow(View view, int type) {
                listener.onAdShow(view, Transformer.ptgInteractionType(type));
            }

            @Override
            public void onAdSkip() {
                listener.onAdSkip();
            }

            @Override
            public void onAdTimeOver() {
                listener.onAdTimeOver();
            }
        });
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        // Transformer converts the host download listener into the SDK's type.
        ttSplashAd.setDownloadListener(Transformer.ttAppDownloadListener(downloadListener));
    }

    @Override
    public String getAdId() {
        // A null or empty id is looked up again on each call, so a missing filter adapter, AdInfo
        // or request id gives null every time.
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
        // A null argument is ignored, and the cached adId is kept even when the adapter changes.
        if (adFilterAdapter != null) {
            this.filterAdapter = adFilterAdapter;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getInteractionType() {
        // Maps the SDK interaction type into the host's code through Transformer.
        return Transformer.ptgInteractionType(ttSplashAd.getInteractionType());
    }

    @Override
    public Consumer getConsumer() {
        return Consumer.TT;
    }
}
