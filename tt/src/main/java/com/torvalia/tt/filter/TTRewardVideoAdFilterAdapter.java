/*
 * Lets the shared ad filter inspect a reward video ad. parseAdObject converts the ad it is given
 * into an AdInfo through TTAdInfoUtils, using the slot kept from construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;

public class TTRewardVideoAdFilterAdapter extends SimpleAdFilterAdapter<TTRewardVideoAd> {

    private AdSlot adSlot;

    public TTRewardVideoAdFilterAdapter(AdSlot adSlot, TTRewardVideoAd adObject) {
        super(adObject);
        this.adSlot = adSlot;
    }

    @Override
    public AdInfo parseAdObject(TTRewardVideoAd adObject) {
        return TTAdInfoUtils.parseTTRewardVideoAd(adSlot, adObject);
    }
}
