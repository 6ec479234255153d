// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.model;

/**
 * The network an ad came from.
 */
public enum Consumer {
    TT
}
