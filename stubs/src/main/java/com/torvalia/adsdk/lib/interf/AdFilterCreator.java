// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;

public interface AdFilterCreator<T> {
    AdFilterAdapter create(AdSlot adSlot, T adObject);
}
