// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import android.content.Context;

import com.torvalia.adsdk.lib.model.AdSlot;

/**
 * Runs around an ad taken from a cache for a later request.
 */
public interface AdLoadCallback<T> {
    void onBeforeLoadCacheAd(Context context, AdSlot adSlot, T cacheAd);

    void onAfterLoadCacheAd(Context context, AdSlot adSlot, T cacheAd);
}
