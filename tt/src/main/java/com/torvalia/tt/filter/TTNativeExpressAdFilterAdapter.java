/*
 * Lets the shared ad filter inspect a native express ad, such as the draw ads from
 * TTDrawExpressLoader, by converting it into an AdInfo with the slot kept from construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;

public class TTNativeExpressAdFilterAdapter extends SimpleAdFilterAdapter<TTNativeExpressAd> {

    private AdSlot adSlot;
    private TTNativeExpressAd nativeExpressAd;

    public TTNativeExpressAdFilterAdapter(AdSlot adSlot, TTNativeExpressAd adObject) {
        super(adObject);
        this.adSlot = adSlot;
        this.nativeExpressAd = adObject;
    }

    @Override
    public AdInfo parseAdObject(TTNativeExpressAd adObject) {
        // Uses the ad stored at construction and ignores the adObject argument.
        return TTAdInfoUtils.parseTTNativeExpressAd(adSlot, nativeExpressAd);
    }
}
