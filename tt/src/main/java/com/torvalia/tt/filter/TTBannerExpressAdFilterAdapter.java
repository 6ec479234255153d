/*
 * Lets the shared ad filter inspect a banner express ad. parseAdObject turns the ad passed to it
 * into an AdInfo through TTAdInfoUtils, using the slot kept from construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;

public class TTBannerExpressAdFilterAdapter extends SimpleAdFilterAdapter<TTNativeExpressAd> {
    private AdSlot adSlot;

    public TTBannerExpressAdFilterAdapter(AdSlot adSlot, TTNativeExpressAd adObject) {
        super(adObject);
        this.adSlot = adSlot;
    }

    @Override
    public AdInfo parseAdObject(TTNativeExpressAd adObject) {
        return TTAdInfoUtils.parseTTBannerAd(adSlot, adObject);
    }
}
