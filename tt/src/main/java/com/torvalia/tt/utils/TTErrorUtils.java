/*
 * Static helper for classifying error codes: isNoAd returns true only for 20001.
 */
package com.torvalia.tt.utils;

public class TTErrorUtils {
    private TTErrorUtils() {
    }

    public static boolean isNoAd(int errCode) {
        return 20001 == errCode;
    }


}
