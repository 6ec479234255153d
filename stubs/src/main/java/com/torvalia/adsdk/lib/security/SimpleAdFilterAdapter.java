// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.security;

import com.torvalia.adsdk.lib.model.AdInfo;

/**
 * Holds one ad and parses it on the first ask only.
 */
public abstract class SimpleAdFilterAdapter<T> implements AdFilterAdapter {
    private final T adObject;
    private AdInfo adInfo;
    private boolean parsed;

    public SimpleAdFilterAdapter(T adObject) {
        this.adObject = adObject;
    }

    public abstract AdInfo parseAdObject(T adObject);

    @Override
    public AdInfo getAdInfo() {
        if (!parsed) {
            adInfo = parseAdObject(adObject);
            parsed = true;
        }
        return adInfo;
    }
}
