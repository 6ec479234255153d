// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.interf;

/**
 * Every load listener hears its failure here.
 */
public interface Error {
    void onError(int code, String message);
}
