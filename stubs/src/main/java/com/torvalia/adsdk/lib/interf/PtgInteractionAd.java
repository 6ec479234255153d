// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import android.app.Activity;

/**
 * An interstitial ad.
 */
public interface PtgInteractionAd extends PtgAd {
    void setInteractionListener(InteractionListener listener);

    void showInteractionAd(Activity activity);

    interface InteractionListener {
        void onRenderSuccess();

        void onAdShow();

        void onAdClicked();
    }
}
