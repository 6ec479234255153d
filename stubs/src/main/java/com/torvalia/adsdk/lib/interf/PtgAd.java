// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

/**
 * What every ad a provider hands the host has.
 */
public interface PtgAd {
    void setDownloadListener(PtgAppDownloadListener downloadListener);

    String getAdId();

    AdFilterAdapter getAdFilterAdapter();

    void setAdFilterAdapter(AdFilterAdapter adFilterAdapter);

    void destroy();

    int getInteractionType();

    Consumer getConsumer();
}
