/*
 * Checks what the provider's express loaders attach to the ads they return, using Robolectric. A
 * native express ad taken from the cache picks up the later slot's dislike callback and download
 * listener, and loses its view when that slot's activity is destroyed. A banner's dislike choice
 * reaches the callback, and a custom dialog's values and its cancel come through. Draw and native
 * express loads fire the slot's download listener. Draw and interstitial ads report no dislike
 * while the dislike activity is finishing. Each test loads through one TTProvider into recorder,
 * which collects ads in load order, while user collects what the slot's callbacks hear.
 */
package com.torvalia.tt;

import static com.torvalia.tt.Fakes.clickClose;
import static com.torvalia.tt.Fakes.dislikeConfig;
import static com.torvalia.tt.Fakes.idleMainLooper;
import static com.torvalia.tt.Fakes.slot;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.component.PtgDislikeDialogAbstract;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.tt.Fakes.Recorder;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.provider.TTProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * What the express loaders set on their ads: the cache, the slot's dislike hook and download
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressAdRulesTest {
    private final TTProvider provider = new TTProvider();
    /**
     * Every loader reports its ads here in arrival order, so tests pick an ad by its index.
     */
    private final Recorder recorder = new Recorder();
    /**
     * Acts as the host's dislike callback and download listener; its heard list is what the
     * assertions compare.
     */
    private final Recorder user = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so the loaders get a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every test needs the host SDK initialised before it loads anything.
        PtgAdSdk.init(activity, new PtgAdSdk.Config("5001121"));
    }

    /**
     * Checks that a cached ad takes the configuration of the slot that takes it, not of the slot
     * that loaded it, and that it is bound to that slot's activity.
     */
    @Test
    public void cachedNativeExpressAdIsConfiguredByTheTakingSlotAndDestroyedWithItsActivity() {
        // adCount 2 asks for two ads; the first delivered ad is then used as the cache wrapper.
        provider.loadNativeExpressAd(activity, slot("native-1").setAdCount(2).build(), recorder);
        // Kept as a controller so the test can destroy this activity later.
        ActivityController<Activity> later = Robolectric.buildActivity(Activity.class).setup();
        // The cast gives the lambda TTConfig as its target type, so user becomes the later slot's
        // download listener next to the dislike callback bound to the later activity.
        AdSlot laterSlot = slot("native-1").addConfig(dislikeConfig(later.get(), user))
                .addConfig((TTConfig) () -> user).build();

        ((PtgNativeExpressAdWrapper) recorder.ads.get(0)).loadCacheAd(later.get(), laterSlot, recorder);
        // The test reads the cached ad at index 1, right after the wrapper at index 0.
        PtgNativeExpressAd cached = (PtgNativeExpressAd) recorder.ads.get(1);
        cached.render();
        // Idling runs whatever render posted to the main looper, so the close view exists before
        // it is looked up.
        idleMainLooper();
        clickClose(cached.getExpressAdView());
        // The download listener's onIdle must come before the dislike choice, which is position 0
        // with the value "not interested".
        assertEquals(Arrays.asList("idle", "dislike 0 not interested"), user.heard);

        // Destroying the later activity must clear the cached ad's view, even though the ad came
        // from a load on the first activity.
        later.destroy();
        assertNull(cached.getExpressAdView());
    }

    /**
     * Loads two banners on one activity: the first with a plain dislike callback, the second with
     * a custom dialog plus a callback.
     */
    @Test
    public void dislikeCallbackHearsTheChoiceAndTheCustomDialogsCancel() {
        provider.loadBannerExpressAd(activity, slot("banner-1").addConfig(dislikeConfig(activity, user)).build(), recorder);
        // A distinct instance, so assertSame can show the params reach the shown dialog as the
        // same object.
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 50);
        // The values 7 and 11, 12 are only markers, compared once the dialog shows.
        final PtgDislikeDialogAbstract custom = new PtgDislikeDialogAbstract(activity) {
            public int getLayoutId() {
                return 7;
            }

            public int[] getPtgDislikeListViewIds() {
                return new int[]{11, 12};
            }

            public ViewGroup.LayoutParams getLayoutParams() {
                return params;
            }
        };
        TTDislikeConfig withDialog = builder -> builder.setCustomDialog(custom).setInteractionCallback(activity, user);
        provider.loadBannerExpressAd(activity, slot("banner-1").addConfig(withDialog).build(), recorder);

        // Each ad is rendered and closed in load order. The first close goes straight to user's
        // onSelected, and the second opens the custom dialog.
        for (Object ad : recorder.ads) {
            ((PtgNativeExpressAd) ad).render();
            idleMainLooper();
            clickClose(((PtgNativeExpressAd) ad).getExpressAdView());
        }
        // The latest dialog is the SDK's dialog type, opened by the second close, and it must
        // report the custom dialog's layout id, list view ids and params.
        TTDislikeDialogAbstract shown = (TTDislikeDialogAbstract) ShadowDialog.getLatestDialog();
        assertEquals(7, shown.getLayoutId());
        assertArrayEquals(new int[]{11, 12}, shown.getTTDislikeListViewIds());
        assertSame(params, shown.getLayoutParams());
        // Cancelling and then idling must reach user as onCancel, after the first banner's choice.
        shown.cancel();
        idleMainLooper();
        assertEquals(Arrays.asList("dislike 0 not interested", "dislike cancel"), user.heard);
    }

    /**
     * One slot that has only a download listener config serves both loaders. Each load must fire
     * onIdle once, which gives two "idle" lines, and no dislike activity is needed.
     */
    @Test
    public void drawAndNativeExpressSetTheSlotsDownloadListenerWithoutADislikeActivity() {
        AdSlot adSlot = slot("draw-1").addConfig((TTConfig) () -> user).build();
        provider.loadDrawExpressAd(activity, adSlot, recorder);
        provider.loadNativeExpressAd(activity, adSlot, recorder);
        assertEquals(Collections.nCopies(2, "idle"), user.heard);
    }

    /**
     * Runs the same draw and interstitial pair twice: first with a finished activity as the
     * dislike activity, then with the live one.
     */
    @Test
    public void drawAndInterstitialSetNoDislikeCallbackWhileTheDislikeActivityIsFinishing() {
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        // finish() marks the activity as finishing while it stays created.
        finishing.finish();
        for (Activity dislikeActivity : Arrays.asList(finishing, activity)) {
            AdSlot adSlot = slot("draw-1").addConfig(dislikeConfig(dislikeActivity, user)).build();
            // Both ads load on the live activity; only the dislike activity changes between
            // rounds.
            provider.loadDrawExpressAd(activity, adSlot, recorder);
            provider.loadInteractionExpressAd(activity, adSlot, recorder);
            // Each round adds two ads, so size minus 2 is this round's draw ad and size minus 1 is
            // its interstitial.
            PtgNativeExpressAd draw = (PtgNativeExpressAd) recorder.ads.get(recorder.ads.size() - 2);
            draw.render();
            idleMainLooper();
            clickClose(draw.getExpressAdView());
            ((PtgInteractionAd) recorder.ads.get(recorder.ads.size() - 1)).showInteractionAd(activity);
            // The interstitial shows in the activity's window, so its close view is looked up from
            // the decor view.
            clickClose(activity.getWindow().getDecorView());
            // With the finishing dislike activity, neither close may reach user.
            if (dislikeActivity == finishing) {
                assertEquals(Collections.emptyList(), user.heard);
            }
        }
        // Only the round with the live activity reaches user: one choice from the draw ad and one
        // from the interstitial.
        assertEquals(Collections.nCopies(2, "dislike 0 not interested"), user.heard);
    }
}
