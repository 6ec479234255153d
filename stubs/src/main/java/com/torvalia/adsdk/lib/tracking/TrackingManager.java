// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.tracking;

import com.torvalia.adsdk.lib.utils.Logger;

import java.util.List;

/**
 * Logs each tracking url with its action and data; the stand-in sends nothing.
 */
public class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    public static TrackingManager get() {
        return INSTANCE;
    }

    public void doActionTracking(List<String> urls, String action, TrackingData data) {
        for (String url : urls) {
            Logger.d("tracking " + action + " " + url + " " + data);
        }
    }
}
