// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;

/**
 * A native express ad that holds the network's own ad and keeps the other ads of its load for
 * later requests.
 */
public interface PtgNativeExpressAdWrapper extends PtgNativeExpressAd {
    Object getReference();

    /**
     * Hands the next kept ad, made ready for this request, to the listener.
     *
     * @return false when no ad is kept
     */
    boolean loadCacheAd(Context context, AdSlot adSlot, PtgAdNative.NativeExpressAdListener listener);
}
