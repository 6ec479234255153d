/*
 * Lets the shared ad filter inspect a splash ad by converting it into an AdInfo through
 * TTAdInfoUtils, using the slot kept from construction.
 */
package com.torvalia.tt.filter;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.SimpleAdFilterAdapter;
import com.torvalia.tt.utils.TTAdInfoUtils;

public class TTSplashAdFilterAdapter extends SimpleAdFilterAdapter<TTSplashAd> {

    private AdSlot adSlot;
    private TTSplashAd ttSplashAd;

    public TTSplashAdFilterAdapter(AdSlot adSlot, TTSplashAd adObject) {
        super(adObject);
        this.adSlot = adSlot;
        this.ttSplashAd = adObject;
    }

    @Override
    public AdInfo parseAdObject(TTSplashAd adObject) {
        // Parses the splash ad kept from construction; the argument is ignored.
        return TTAdInfoUtils.parseTTSplashAd(adSlot, ttSplashAd);
    }
}
