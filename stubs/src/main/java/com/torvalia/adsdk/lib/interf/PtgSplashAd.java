// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface PtgSplashAd extends PtgAd {
    View getSplashView();

    void setSplashInteractionListener(SplashInteractionListener listener);

    interface SplashInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
