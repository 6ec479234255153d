/*
 * Declares the conversions from TT SDK ad objects (banner, reward video, interaction, splash and
 * native express), together with the requesting AdSlot, into the shared AdInfo model, one method
 * per ad format.
 */
package com.torvalia.tt.parser;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;

public interface TTAdParser {

    AdInfo parseTTBannerAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd);

    AdInfo parseTTRewardVideoAd(AdSlot adSlot, TTRewardVideoAd rewardVideoAd);

    AdInfo parseTTInteractionExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd);

    AdInfo parseTTSplashAd(AdSlot adSlot, TTSplashAd splashAd);

    AdInfo parseTTNativeExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd);

}
