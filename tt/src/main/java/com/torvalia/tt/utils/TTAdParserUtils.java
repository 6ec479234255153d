/*
 * Turns TT SDK ad objects into AdInfo through one shared parser, which starts as TTAdParserImp and
 * may be swapped for a class loaded from a plugin. Each public method calls check() first and then
 * delegates to whichever parser is current. Any Throwable becomes a null return. check() attempts
 * the plugin lookup at most once, and only after PluginUtils reports installed plugins.
 */
package com.torvalia.tt.utils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.utils.PluginUtils;
import com.torvalia.lib.pl.protocol.LoadCallback;
import com.torvalia.tt.parser.TTAdParser;
import com.torvalia.tt.parser.TTAdParserImp;

import java.lang.reflect.Constructor;
import java.util.concurrent.atomic.AtomicBoolean;

public class TTAdParserUtils {

    /**
     * Replaced only inside the plugin load callback, so callers see the new parser only after that
     * callback has run.
     */
    private static TTAdParser parser = new TTAdParserImp();
    /**
     * Set true the first time plugins are seen installed and never reset, so a failed lookup or an
     * unusable class is not retried.
     */
    private static final AtomicBoolean hasInit = new AtomicBoolean();

    // Once plugins are installed, try to replace the default parser with the plugin's proxy parser.
    private static void check() {
        if (PluginUtils.hasInstallPlugins()) {
            // compareAndSet lets only one caller start the lookup, even when several threads reach
            // this point together.
            if (hasInit.compareAndSet(false, true)) {
                final TTAdParser oldParser = parser;
                PluginUtils.findClass("com.torvalia.gdt.TTAdParserProxy", new LoadCallback<Class<?>>() {
                    @Override
                    public void onLoad(Class<?> aClass) {
                        if (aClass != null) {
                            try {
                                Object obj = null;
                                try {
                                    // The preferred form is a constructor that takes the previous
                                    // parser so the proxy can delegate to it. If that constructor
                                    // is absent or throws, obj stays null.
                                    Constructor<?> constructor = aClass.getConstructor(TTAdParser.class);
                                    obj = constructor.newInstance(oldParser);
                                } catch (Exception e) {
                                }
                                if (!(obj instanceof TTAdParser)) {
                                    try {
                                        // Falls back to the no-arg constructor. If neither path
                                        // yields a TTAdParser, the default parser stays in place.
                                        obj = aClass.newInstance();
                                    } catch (Exception e) {
                                    }
                                }
                                if (obj instanceof TTAdParser) {
                                    parser = (TTAdParser) obj;
                                }
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    public static AdInfo parseTTBannerAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        try {
            check();
            return parser.parseTTBannerAd(adSlot, nativeExpressAd);
        } catch (Throwable t) {
        }
        // Reached only when check() or the parser threw. The other parse methods follow the same
        // pattern.
        return null;
    }

    public static AdInfo parseTTRewardVideoAd(AdSlot adSlot, TTRewardVideoAd rewardVideoAd) {
        try {
            check();
            return parser.parseTTRewardVideoAd(adSlot, rewardVideoAd);
        } catch (Throwable t) {
        }
        return null;
    }

    public static AdInfo parseTTInteractionExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        try {
            check();
            return parser.parseTTInteractionExpressAd(adSlot, nativeExpressAd);
        } catch (Throwable t) {
        }
        return null;
    }

    public static AdInfo parseTTSplashAd(AdSlot adSlot, TTSplashAd splashAd) {
        try {
            check();
            return parser.parseTTSplashAd(adSlot, splashAd);
        } catch (Throwable t) {
        }
        return null;
    }

    public static AdInfo parseTTNativeExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        try {
            check();
            return parser.parseTTNativeExpressAd(adSlot, nativeExpressAd);
        } catch (Throwable t) {
        }
        return null;
    }
}
