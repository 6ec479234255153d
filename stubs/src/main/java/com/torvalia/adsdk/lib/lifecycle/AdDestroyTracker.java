// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.lifecycle;

import com.torvalia.adsdk.lib.interf.PtgAd;

/**
 * Destroys its ad when the activity it is registered for is destroyed.
 */
public class AdDestroyTracker {
    private final PtgAd ad;

    public AdDestroyTracker(PtgAd ad) {
        this.ad = ad;
    }

    void onActivityDestroyed() {
        ad.destroy();
    }
}
