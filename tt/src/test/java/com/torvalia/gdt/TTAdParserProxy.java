package com.torvalia.gdt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.tt.parser.TTAdParser;

/**
 * A plugin's parser, as the plugin class loader that the tests install holds it: it records the
 * parser it was built around and counts the parses it is asked for.
 */
public class TTAdParserProxy implements TTAdParser {
    public static TTAdParser wrapped;
    public static int calls;

    public TTAdParserProxy(TTAdParser parser) {
        wrapped = parser;
    }

    private static AdInfo counted(AdInfo info) {
        calls++;
        return info;
    }

    public AdInfo parseTTBannerAd(AdSlot adSlot, TTNativeExpressAd ad) {
        return counted(wrapped.parseTTBannerAd(adSlot, ad));
    }

    public AdInfo parseTTRewardVideoAd(AdSlot adSlot, TTRewardVideoAd ad) {
        return counted(wrapped.parseTTRewardVideoAd(adSlot, ad));
    }

    public AdInfo parseTTInteractionExpressAd(AdSlot adSlot, TTNativeExpressAd ad) {
        return counted(wrapped.parseTTInteractionExpressAd(adSlot, ad));
    }

    public AdInfo parseTTSplashAd(AdSlot adSlot, TTSplashAd ad) {
        return counted(wrapped.parseTTSplashAd(adSlot, ad));
    }

    public AdInfo parseTTNativeExpressAd(AdSlot adSlot, TTNativeExpressAd ad) {
        return counted(wrapped.parseTTNativeExpressAd(adSlot, ad));
    }
}
