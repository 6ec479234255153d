// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.model;

import java.util.List;

/**
 * What the host's dispatch policy gives a slot: here only the urls that track a played video.
 */
public class DispatchPolicyCustomerItem {
    private final List<String> vpTrackingUrls;

    public DispatchPolicyCustomerItem(List<String> vpTrackingUrls) {
        this.vpTrackingUrls = vpTrackingUrls;
    }

    public List<String> getVpTrackingUrls() {
        return vpTrackingUrls;
    }
}
