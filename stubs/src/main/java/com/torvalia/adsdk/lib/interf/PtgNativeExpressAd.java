// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import android.view.View;

public interface PtgNativeExpressAd extends PtgAd {
    void render();

    View getExpressAdView();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
