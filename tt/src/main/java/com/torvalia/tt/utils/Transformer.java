/*
 * Bridges the plug-in's listener and config types to the TT SDK's types, and maps TT constants
 * back to the host's. Two factory methods each wrap a listener in a TTAppDownloadListener that
 * forwards all six download callbacks with their arguments unchanged. buildAdDislike lets the
 * slot's TTDislikeConfig, if there is one, fill a builder before turning it into an AdDislike. Two
 * mappers translate interaction types and scene enums. No state is kept, and every method is
 * static.
 */
package com.torvalia.tt.utils;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.torvalia.adsdk.lib.constants.PtgAdconstant;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.download.TTDownloadListener;

/**
 * Turns the host's and the plug-in's types into the TT SDK's, and back.
 */
public class Transformer {
    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private Transformer() {
    }

    /**
     * Forwards the TT ad's download events to the listener of the slot's TTConfig.
     */
    public static TTAppDownloadListener wrapperAppDownloadListener(final TTDownloadListener listener) {
        // The listener is captured without a null check, so a null listener fails with a
        // NullPointerException only when the TT SDK delivers its first event.
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Progress arrives as raw totalBytes and currBytes; any percentage is left to the
                // listener, and a totalBytes of 0 reaches it unchanged.
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // The finished callback has no currBytes argument, so the listener gets only the
                // total.
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                listener.onInstalled(fileName, appName);
            }
        };
    }

    /**
     * Forwards the TT ad's download events to the host's listener.
     */
    public static TTAppDownloadListener ttAppDownloadListener(final PtgAppDownloadListener listener) {
        // This is the same one-to-one forwarding as wrapperAppDownloadListener, but for the host's
        // PtgAppDownloadListener; the two wrappers differ only in the listener type they hold.
        return new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                listener.onIdle();
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadActive(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                listener.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                listener.onDownloadFinished(totalBytes, fileName, appName);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                listener.onInstalled(fileName, appName);
            }
        };
    }

    /**
     * The dislike setup that the slot's TTDislikeConfig fills in; an empty one when the slot has
     * none.
     */
    public static TTDislikeConfig.AdDislike buildAdDislike(AdSlot adSlot) {
        // The builder is created even when there is no config, so the result is never null; an
        // unconfigured slot gets an AdDislike built from an untouched builder.
        TTDislikeConfig.AdDislikeBuilder builder = new TTDislikeConfig.AdDislikeBuilder();
        // The config is looked up by its class, and null means the slot carries none.
        TTDislikeConfig config = (TTDislikeConfig) adSlot.getConfig(TTDislikeConfig.class);
        if (config != null) {
            // The config changes the builder in place, and the AdDislike is built only after this
            // call so that it sees those changes.
            config.onConfigAdDislike(builder);
        }
        return new TTDislikeConfig.AdDislike(builder);
    }

    /**
     * Maps the four TT interaction types to the host constants with matching names; any value that
     * matches none of the four cases becomes INTERACTION_TYPE_UNKNOWN instead of failing.
     */
    public static int ptgInteractionType(int ttInteractionType) {
        switch (ttInteractionType) {
            case TTAdConstant.INTERACTION_TYPE_BROWSER:
                return PtgAdconstant.INTERACTION_TYPE_BROWSER;
            case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                return PtgAdconstant.INTERACTION_TYPE_LANDING_PAGE;
            case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                return PtgAdconstant.INTERACTION_TYPE_DOWNLOAD;
            case TTAdConstant.INTERACTION_TYPE_DIAL:
                return PtgAdconstant.INTERACTION_TYPE_DIAL;
            default:
                return PtgAdconstant.INTERACTION_TYPE_UNKNOWN;
        }
    }

    /**
     * The TT scene of the same name; null stays null.
     */
    public static TTAdConstant.RitScenes ttRitScenes(PtgAdconstant.RitScenes scenes) {
        // Because the lookup is by name, both enums must keep matching constant names; a host
        // scene with no TT constant of the same name makes valueOf throw IllegalArgumentException.
        return scenes == null ? null : TTAdConstant.RitScenes.valueOf(scenes.name());
    }
}
