// Stand-in for the TT ad SDK, an ad service (see README): only what the plug-in calls; no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A reward video that plays at once when shown: show, complete, reward verified, close. The
 * reward it verifies carries no amount or name of its own.
 */
final class StandInRewardVideoAd implements TTRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean showDownLoadBar = true;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
        listener.onIdle();
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, 0, "", 0, null);
            listener.onAdClose();
        }
    }

    @Override
    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        showRewardVideoAd(activity);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("show_download_bar", showDownLoadBar);
        return info;
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        showDownLoadBar = show;
    }

    @Override
    public int getRewardVideoAdType() {
        return 0;
    }
}
