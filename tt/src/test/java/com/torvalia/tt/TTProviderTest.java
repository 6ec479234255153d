/*
 * Drives the provider's load methods for each ad type the way a host would, with a fake TT SDK
 * answering, and checks what reaches the host's listeners. Setup builds a live Robolectric
 * activity and initialises the host SDK with an app id before every test. A single recorder serves
 * as load listener and as each ad's interaction listener, so the ads it receives and the event
 * strings it hears show the whole flow. Tests that render or show must idle the main looper before
 * asserting. Two seven-type runs check that no-fill and other load errors reach every listener.
 */
package com.torvalia.tt;

import static com.torvalia.tt.Fakes.idleMainLooper;
import static com.torvalia.tt.Fakes.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.tt.Fakes.Recorder;
import com.torvalia.tt.config.TTAdManagerHolder;
import com.torvalia.tt.filter.TTNativeExpressAdFilterAdapter;
import com.torvalia.tt.provider.TTProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/**
 * Each kind of ad the provider loads, as the host calls it, with the stand-in TT SDK behind it.
 */
@RunWith(RobolectricTestRunner.class)
public class TTProviderTest {
    private final TTProvider provider = new TTProvider();
    private final Recorder recorder = new Recorder();
    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Every test starts with a host app id in place; the first test clears it itself to see
        // init and failure.
        PtgAdSdk.init(activity, new PtgAdSdk.Config("5001121"));
    }

    @Test
    public void initStartsTheTTSdkWithTheHostsAppIdAndWithoutOneLoadsGet50006() throws Exception {
        // As in a new process: the holder not yet run and the TT SDK without an app id.
        Field holderInit = TTAdManagerHolder.class.getDeclaredField("sInit");
        holderInit.setAccessible(true);
        holderInit.set(null, false);
        // Re-initialising the TT SDK with a config that has no app id leaves it unable to create
        // an ad native, as the null below shows.
        TTAdSdk.init(activity, new TTAdConfig.Builder().build());
        assertNull(TTAdManagerHolder.get().createAdNative(activity));

        // The provider's init passes the host app id to the TT SDK, after which an ad native can
        // be created.
        provider.init(activity);
        assertNotNull(TTAdManagerHolder.get().createAdNative(activity));

        // With an empty host app id, a fresh provider's load ends in error 50006 with its message
        // and delivers no ad.
        PtgAdSdk.init(activity, new PtgAdSdk.Config(""));
        new TTProvider().loadDrawExpressAd(activity, slot("draw-1").build(), recorder);
        assertEquals(Collections.singletonList("error 50006 TTid \u672a\u521d\u59cb\u5316"), recorder.heard);
        assertTrue(recorder.ads.isEmpty());
    }

    @Test
    public void feedAdsComeBackEachWrappedInOneList() {
        // Asking for two feed ads gives two separate wrappers, each with its own underlying ad.
        provider.loadAutoRenderAd(activity, slot("feed-1").setAdCount(2).build(), recorder);

        assertEquals(2, recorder.ads.size());
        PtgNativeExpressAdWrapper first = (PtgNativeExpressAdWrapper) recorder.ads.get(0);
        PtgNativeExpressAdWrapper second = (PtgNativeExpressAdWrapper) recorder.ads.get(1);
        assertNotSame(first.getReference(), second.getReference());
        assertTrue(first.getAdFilterAdapter() instanceof TTNativeExpressAdFilterAdapter);
        // Each feed ad stands alone: none keeps another for later.
        assertTrue(!first.loadCacheAd(activity, slot("feed-1").build(), recorder));
        // The failed cache load delivered nothing, so the count stays at two.
        assertEquals(2, recorder.ads.size());
    }

    @Test
    public void splashAdGivesItsViewAndReportsItsShow() {
        provider.loadSplashAd(activity, slot("splash-1").build(), recorder);

        PtgSplashAd ad = (PtgSplashAd) recorder.ads.get(0);
        ad.setSplashInteractionListener(recorder);
        // Attaching the splash view to the window is what fires the show callback, reported here
        // as show 1.
        activity.setContentView(ad.getSplashView());
        assertEquals(Collections.singletonList("show 1"), recorder.heard);
    }

    @Test
    public void nativeExpressDeliversTheFirstAdAndKeepsTheRestForTheHost() {
        // Of two native ads only the first goes to the host; the second waits in the first
        // wrapper's cache.
        provider.loadNativeExpressAd(activity, slot("native-1").setAdCount(2).build(), recorder);

        assertEquals(1, recorder.ads.size());
        PtgNativeExpressAdWrapper first = (PtgNativeExpressAdWrapper) recorder.ads.get(0);
        // The first cache load hands over the kept ad as a second delivery; the next finds the
        // cache empty and returns false.
        assertTrue(first.loadCacheAd(activity, slot("native-1").build(), recorder));
        assertEquals(2, recorder.ads.size());
        assertNotSame(first.getReference(), ((PtgNativeExpressAdWrapper) recorder.ads.get(1)).getReference());
        assertTrue(!first.loadCacheAd(activity, slot("native-1").build(), recorder));
    }

    @Test
    public void rewardVideoLoadsCachesAndPaysTheHostSlotsReward() {
        AdSlot rewardSlot = slot("reward-1").setReward("coin", 10)
                .setVpTrackingUrls(Arrays.asList("https://track.example/vp")).build();
        // The load reports cached before the host sets a listener, so the recorder hears it
        // through the load listener.
        provider.loadRewardVideoAd(activity, rewardSlot, recorder);

        PtgRewardVideoAd ad = (PtgRewardVideoAd) recorder.ads.get(0);
        ad.setRewardAdInteractionListener(recorder);
        // One show plays the fake video through show, complete, verified reward with the slot's 10
        // coin and close, and sets video progress to 100.
        ad.showRewardVideoAd(activity);
        assertEquals(Arrays.asList("cached", "show", "complete", "reward true 10 coin", "close"), recorder.heard);
        assertEquals(100, rewardSlot.getTrackingData().getData().getVideoProcess());
    }

    @Test
    public void bannerRendersAtTheSlotsSizeAndIsDestroyedWithItsActivity() {
        provider.loadBannerExpressAd(activity, slot("banner-1").build(), recorder);

        PtgNativeExpressAd ad = (PtgNativeExpressAd) recorder.ads.get(0);
        ad.setExpressInteractionListener(recorder);
        ad.render();
        // The render result is posted to the main looper, so it is idled before the rendered event
        // is checked.
        idleMainLooper();
        assertEquals(Collections.singletonList("rendered 300.0x200.0"), recorder.heard);
        View view = ad.getExpressAdView();
        assertEquals(300, view.getLayoutParams().width);

        // Destroying the activity destroys the banner too, after which it has no view.
        controller.destroy();
        assertNull(ad.getExpressAdView());
    }

    @Test
    public void interstitialRendersAndShows() {
        provider.loadInteractionExpressAd(activity, slot("interstitial-1").build(), recorder);

        PtgInteractionAd ad = (PtgInteractionAd) recorder.ads.get(0);
        ad.setInteractionListener(recorder);
        // The interstitial renders on its own after loading, so rendered comes before show.
        idleMainLooper();
        ad.showInteractionAd(activity);
        assertEquals(Arrays.asList("rendered", "show"), recorder.heard);
    }

    @Test
    public void interstitialRenderFailureReachesTheLoadListener() {
        // A zero express size makes rendering fail, and that failure goes to the load listener as
        // error 107.
        provider.loadInteractionExpressAd(activity, slot("interstitial-1").setExpressViewSize(0, 0).build(), recorder);
        idleMainLooper();
        assertEquals(Collections.singletonList("error 107 no express view size"), recorder.heard);
    }

    @Test
    public void drawExpressDeliversAnAd() {
        provider.loadDrawExpressAd(activity, slot("draw-1").build(), recorder);

        assertEquals(1, recorder.ads.size());
        assertNotNull(((PtgNativeExpressAdWrapper) recorder.ads.get(0)).getReference());
    }

    @Test
    public void noFillBecomesNoAdInEveryLoadAndOtherErrorsPassWithTheirMessage() {
        // An empty slot id makes every load get no fill, reported as error 10000 no ad; an ad
        // count of 0 gives error 40000 with its own message.
        loadEverything(slot("").build());
        loadEverything(slot("banner-1").setAdCount(0).build());

        assertEquals(Collections.nCopies(7, "error 10000 no ad"), recorder.heard.subList(0, 7));
        assertEquals(Collections.nCopies(7, "error 40000 ad count below 1"), recorder.heard.subList(7, 14));
        assertTrue(recorder.ads.isEmpty());
    }

    /**
     * Calls every load method once with the same slot, in this order, so each produces one
     * recorded error.
     */
    private void loadEverything(AdSlot adSlot) {
        provider.loadAutoRenderAd(activity, adSlot, recorder);
        provider.loadSplashAd(activity, adSlot, recorder);
        provider.loadNativeExpressAd(activity, adSlot, recorder);
        provider.loadRewardVideoAd(activity, adSlot, recorder);
        provider.loadBannerExpressAd(activity, adSlot, recorder);
        provider.loadInteractionExpressAd(activity, adSlot, recorder);
        provider.loadDrawExpressAd(activity, adSlot, recorder);
    }
}
