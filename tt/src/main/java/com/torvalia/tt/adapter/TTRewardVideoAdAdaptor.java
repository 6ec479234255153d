/*
 * Wraps a third-party reward video ad behind the PtgRewardVideoAd interface and forwards show,
 * download-listener and type calls to it. setRewardAdInteractionListener installs a bridging
 * listener that records show and completion times. On a verified reward, that listener writes the
 * watch duration into the slot's tracking data and fires the slot's tracking URLs, then relays the
 * reward. The timestamps and completion flag are shared between callbacks, so onAdShow must fire
 * before onRewardVerify for a nonzero duration. getAdId reads the request id from the filter
 * adapter and caches it.
 */
package com.torvalia.tt.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torvalia.adsdk.lib.constants.PtgAdconstant;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.Consumer;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.tracking.TrackingManager;
import com.torvalia.tt.utils.Transformer;

import java.util.Map;

public class TTRewardVideoAdAdaptor implements PtgRewardVideoAd {
    private static final String TAG = "TTRewardVideoAdAdaptor";
    private TTRewardVideoAd ttRewardVideoAd;
    /**
     * Set by onVideoComplete; decides whether the duration uses endPlayTime or the current clock.
     */
    private boolean hasPlayCompleted = false;// 是否播放完成
    /**
     * Stays zero until onAdShow runs, and a zero value keeps an unfinished duration at 0.
     */
    private long startPlayTime;
    private long endPlayTime;
    private String adId;

    private AdSlot adSlot;
    private AdFilterAdapter filterAdapter;
    public TTRewardVideoAdAdaptor(TTRewardVideoAd ttRewardVideoAd, AdSlot adSlot, AdFilterAdapter adFilterAdapter) {
        this.ttRewardVideoAd = ttRewardVideoAd;
        this.adSlot = adSlot;
        this.filterAdapter = adFilterAdapter;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        // Every callback dereferences the captured listener, so the caller must pass a non-null
        // one.
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                startPlayTime = System.currentTimeMillis();
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                hasPlayCompleted = true;
                endPlayTime = System.currentTimeMillis();
                listener.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }

            // Has no @Override; it delegates to the five-argument form with error code 0 and a
            // null message.
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                onRewardVerify(rewardVerify, rewardAmount, rewardName, 0, null);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                if (rewardVerify) {
                    long videoDuration = 0;
                    // Example: shown at 10000 ms and completed at 25500 ms gives 15500, which the
                    // next step floors to 15000.
                    if(hasPlayCompleted){
                        videoDuration = endPlayTime - startPlayTime;
                    }else if (startPlayTime > 0){
                        videoDuration = System.currentTimeMillis() - startPlayTime;
                    }
                    // Integer division then multiplication drops the sub-second part; progress is
                    // reported as 100 and income as 1 whatever the real progress was.
                    adSlot.getTrackingData().getData().setVideoDuration(videoDuration / 1000 * 1000).setVideoProcess(100).setIsInCome(1);
                    TrackingManager.get().doActionTracking(adSlot.getDispatchPolicyCustomerItem().getVpTrackingUrls(), "inAppVp", adSlot.getTrackingData());
                }
                // The SDK's amount and name are replaced by the slot's configured values, and the
                // listener is notified even when rewardVerify is false.
                listener.onRewardVerify(rewardVerify,adSlot.getRewardAmount(),adSlot.getRewardName());
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }
        });
    }

    @Override
    public void setDownloadListener(PtgAppDownloadListener downloadListener) {
        ttRewardVideoAd.setDownloadListener(Transformer.ttAppDownloadListener(downloadListener));
    }

    @Override
    public String getAdId() {
        // The id is cached only once it is non-empty, so a missing request id is looked up again
        // on the next call.
        if (TextUtils.isEmpty(adId)){
            AdInfo adInfo = filterAdapter != null ? filterAdapter.getAdInfo() : null;
            adId = adInfo == null ? null : adInfo.getRequestId();
        }
        return adId;
    }

    @Override
    public AdFilterAdapter getAdFilterAdapter() {
        return filterAdapter;
    }

    @Override
    public void setAdFilterAdapter(AdFilterAdapter adFilterAdapter) {
        // A null argument is ignored and the previous adapter is kept.
        if (adFilterAdapter != null){
            this.filterAdapter = adFilterAdapter;
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public int getInteractionType() {
        // Converts the SDK interaction type into the library's own constants.
        return Transformer.ptgInteractionType(ttRewardVideoAd.getInteractionType());
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        ttRewardVideoAd.showRewardVideoAd(activity);
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ttRewardVideoAd.getMediaExtraInfo();
    }

    @Override
    public void showRewardVideoAd(Activity activity, PtgAdconstant.RitScenes scenes, String customScene) {
        // Translates the library scene enum into the SDK's before showing.
        ttRewardVideoAd.showRewardVideoAd(activity,Transformer.ttRitScenes(scenes),customScene);
    }

    @Override
    public void setShowDownLoadBar(boolean show) {
        ttRewardVideoAd.setShowDownLoadBar(show);
    }

    @Override
    public int getRewardVideoAdType() {
        return ttRewardVideoAd.getRewardVideoAdType();
    }

    @Override
    public Consumer getConsumer() {
        // Tags this wrapper as backed by the TT consumer.
        return Consumer.TT;
    }


}
