/*
 * Checks how the reward video adaptor turns the TT SDK's callbacks into tracking data and host
 * listener events, with the test calling the listeners the adaptor leaves on a fake SDK ad. Each
 * test builds a fresh slot, fake ad and adaptor, and the setup listens on the adaptor before any
 * callback fires. Play, verify and download events are replayed in order, then the slot's tracking
 * data and the recorded event strings are compared.
 */
package com.torvalia.tt;

import static com.torvalia.tt.Fakes.slot;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.TrackingData;
import com.torvalia.tt.Fakes.Recorder;
import com.torvalia.tt.Fakes.RewardAd;
import com.torvalia.tt.adapter.TTRewardVideoAdAdaptor;
import com.torvalia.tt.filter.TTRewardVideoAdFilterAdapter;
import com.torvalia.tt.utils.Transformer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The reward video adaptor, with the test playing the TT SDK's part.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoRulesTest {
    /**
     * Collects each callback it hears as a string in heard, so a test can compare the whole
     * sequence at once.
     */
    private final Recorder recorder = new Recorder();
    private final RewardAd ttAd = new RewardAd();
    private AdSlot adSlot;
    private TTRewardVideoAdAdaptor ad;

    @Before
    public void setUp() {
        // The slot's reward of 10 coin is what the host listener must be told, whatever amount and
        // name the SDK reports.
        adSlot = slot("reward-1").setReward("coin", 10).setVpTrackingUrls(Arrays.asList("https://track.example/vp")).build();
        // The adaptor and its filter share the same slot and fake ad, so tracking written through
        // either lands in adSlot.
        ad = new TTRewardVideoAdAdaptor(ttAd, adSlot, new TTRewardVideoAdFilterAdapter(adSlot, ttAd));
        ad.setRewardAdInteractionListener(recorder);
    }

    @Test
    public void verifiedRewardTracksWholeSecondsFromShowToCompleteAndPaysTheSlotsReward() throws Exception {
        ttAd.listener.onAdShow();
        // About 1100 ms pass between show and complete, yet the tracked duration is 1000: only
        // whole seconds are kept, counted in milliseconds.
        Thread.sleep(1100);
        ttAd.listener.onVideoComplete();
        // Time after completion must not add to the duration.
        Thread.sleep(1000);
        // The SDK's own 5 gem is passed but must not reach the host.
        ttAd.listener.onRewardVerify(true, 5, "gem", 0, null);

        TrackingData.Data data = adSlot.getTrackingData().getData();
        assertEquals(1000, data.getVideoDuration());
        assertEquals(100, data.getVideoProcess());
        assertEquals(1, data.getIsInCome());
        assertEquals(Arrays.asList("show", "complete", "reward true 10 coin"), recorder.heard);
    }

    @Test
    public void unverifiedRewardTracksNothingButStillReachesTheListener() {
        ttAd.listener.onAdShow();
        // An unverified reward leaves process and income at 0, yet the host still hears it, with
        // the slot's reward.
        ttAd.listener.onRewardVerify(false, 5, "gem", 1, "not verified");

        TrackingData.Data data = adSlot.getTrackingData().getData();
        assertEquals(0, data.getVideoProcess());
        assertEquals(0, data.getIsInCome());
        assertEquals(Arrays.asList("show", "reward false 10 coin"), recorder.heard);
    }

    @Test
    public void hostAndSlotDownloadListenersHearEveryDownloadEvent() {
        Recorder host = new Recorder();
        Recorder slotListener = new Recorder();
        ad.setDownloadListener(host);
        // The same six events go into the listener the adaptor registered on the SDK ad and into a
        // Transformer wrapper around a second recorder; both must record identical sequences.
        playDownload(ttAd.downloadListener);
        playDownload(Transformer.wrapperAppDownloadListener(slotListener));

        List<String> expected = Arrays.asList("idle", "active 10 5 a.apk App", "paused 10 6 a.apk App",
                "failed 10 7 a.apk App", "finished 10 a.apk App", "installed a.apk App");
        assertEquals(expected, host.heard);
        assertEquals(expected, slotListener.heard);
    }

    private static void playDownload(TTAppDownloadListener listener) {
        listener.onIdle();
        listener.onDownloadActive(10, 5, "a.apk", "App");
        listener.onDownloadPaused(10, 6, "a.apk", "App");
        listener.onDownloadFailed(10, 7, "a.apk", "App");
        listener.onDownloadFinished(10, "a.apk", "App");
        listener.onInstalled("a.apk", "App");
    }
}
