// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.config;

/**
 * A provider's own settings that the app puts on a slot; the slot finds them by type.
 */
public interface PtgConfig {
}
