// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib;

import android.content.Context;

/**
 * The host SDK's entry: the app inits it once with its context and its networks' ids.
 */
public class PtgAdSdk {
    private static Context sContext;
    private static Config sConfig;

    private PtgAdSdk() {
    }

    public static void init(Context context, Config config) {
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static class Config {
        private final String ttAppId;

        public Config(String ttAppId) {
            this.ttAppId = ttAppId;
        }

        public String getTtAppId() {
            return ttAppId;
        }
    }
}
