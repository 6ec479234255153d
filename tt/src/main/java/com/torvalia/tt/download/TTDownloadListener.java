/*
 * Reports app-download progress for an ad; active, paused and failed pass total and current bytes,
 * finished only the total, installed only the names.
 */
package com.torvalia.tt.download;

public interface TTDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
