package com.torvalia.tt.config;

import com.torvalia.adsdk.lib.config.PtgConfig;
import com.torvalia.tt.download.TTDownloadListener;

/**
 * Config hook through which the app hands in the download listener for a slot's TT ads.
 */
public interface TTConfig extends PtgConfig {

    TTDownloadListener getDownloadListener();
}
