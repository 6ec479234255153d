// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.model.AdInfo;

/**
 * Gives the host's filters what is known of an ad.
 */
public interface AdFilterAdapter {
    AdInfo getAdInfo();
}
