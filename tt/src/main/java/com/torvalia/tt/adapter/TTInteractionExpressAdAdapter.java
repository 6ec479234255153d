/*
 * Adapts one TT interstitial express ad to the host's PtgInteractionAd by forwarding show,
 * download, destroy and interaction-type calls to the wrapped SDK ad. The SDK interaction listener
 * is registered in the constructor, before the host can call setInteractionListener. The ad id is
 * read lazily from the filter adapter's AdInfo and kept once it is non-empty.
 */
package com.torvalia.tt.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.tt.utils.Transformer;

/**
 * Wraps a TT interstitial express ad as the host's interstitial. A render failure goes to the
 * load listener's onError; the other callbacks go to the host's interaction listener.
 */
public class TTInteractionExpressAdAdapter implements PtgInteractionAd {
    private TTNativeExpressAd ttNativeExpressAd;
    private AdFilterAdapter filterAdapter;
    /**
     * Stays null until the host calls setInteractionListener; each SDK callback reads this field
     * when it fires and drops the event while it is still null.
     */
    private InteractionListener interactionListener;
    private String adId;

    public TTInteractionExpressAdAdapter(TTNativeExpressAd ttNativeExpressAd, AdFilterAdapter adFilterAdapter,
                                         final PtgAdNative.InteractionExpressAdListener listener) {
        this.ttNativeExpressAd = ttNativeExpressAd;
        this.filterAdapter = adFilterAdapter;
        // Registered in the constructor so render and show events that arrive at any time are
        // caught; the host listener is looked up per event rather than captured here, so a
        // listener set later still receives later events.
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Uses the load listener passed in by the loader, with no null check, so it must
                // be non-null. The loader starts rendering and then delivers this adapter, so one
                // request can reach both onInteractionAdLoad and this onError.
                listener.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess();
                }
            }
        });
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        ttNativeExpressAd.showInteractionExpressAd(activity);
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        // Transformer turns the host download listener into the SDK's listener type before it is
        // set on the ad.
        ttNativeExpressAd.setDownloadListener(Transformer.ttAppDownloadListener(downloadListener));
    }

    @Override
    public String getAdId() {
        // A null or empty cached id is looked up again on every call. If there is no filter
        // adapter, or its AdInfo or request id is null, each call retries and returns null.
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
        // A null argument is ignored and the current adapter is kept. The cached adId is not
        // cleared, so an id already read stays in place after the adapter changes.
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
