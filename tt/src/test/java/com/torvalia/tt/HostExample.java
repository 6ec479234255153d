/*
 * Acts as a host app inside a Robolectric test. It initialises the host SDK and a TTProvider, then
 * requests a feed, splash, native express, reward video, banner, draw and interstitial ad,
 * printing each result with a "[host]" prefix. Listeners render or show what they receive, and one
 * main-looper idle lets posted work finish. Destroying the second activity then shows what happens
 * to the views of the banner and of the cached native express ad tied to it. It ends with an empty
 * code id request and a banner whose close is clicked. Nothing is asserted; the printed output is
 * the result.
 */
package com.torvalia.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAdWrapper;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.tt.config.TTConfig;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.download.TTDownloadListener;
import com.torvalia.tt.provider.TTProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the host: inits the host SDK, creates the provider and asks it for every kind of ad.
 * Run it with the start command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Keyed by the name given to renderingListener; it is static so the anonymous listeners and
     * the later print share it, and a second ad under the same name replaces the first.
     */
    private static final Map<String, PtgNativeExpressAd> loaded = new HashMap<>();

    @Test
    public void run() {
        // Sends Robolectric's log output to stdout, next to the host's own prints.
        ShadowLog.stream = System.out;
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        final Activity activity = controller.get();
        // The host SDK is set up before provider.init; its config is read back in the print below.
        PtgAdSdk.init(activity, new PtgAdSdk.Config("5001121"));
        TTProvider provider = new TTProvider();
        provider.init(activity);
        print("init done with tt app id " + PtgAdSdk.getConfig().getTtAppId() + "; provider " + provider.getName());

        // adCount 2 asks the feed loader for two ads, and the listener prints how many arrived.
        provider.loadAutoRenderAd(activity, slot("feed-901").setAdCount(2).build(), new PtgAdNative.FeedAdListener() {
            @Override
            public void onFeedAdLoad(List<PtgNativeExpressAd> ads) {
                print("feed: " + ads.size() + " ads " + ads);
            }

            @Override
            public void onError(int code, String message) {
                print("feed error " + code + " " + message);
            }
        });

        provider.loadSplashAd(activity, slot("splash-902").build(), new PtgAdNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(PtgSplashAd ad) {
                // Prints the info the provider parsed for the splash ad, taken through its filter
                // adapter.
                print("splash: " + ad + " view " + ad.getSplashView() + " info " + ad.getAdFilterAdapter().getAdInfo());
                ad.setSplashInteractionListener(new PtgSplashAd.SplashInteractionListener() {
                    public void onAdClicked(View view, int type) {
                    }

                    public void onAdShow(View view, int type) {
                        print("splash shown, interaction type " + type);
                    }

                    public void onAdSkip() {
                    }

                    public void onAdTimeOver() {
                    }
                });
                // The splash view becomes the activity's content, so it is attached to a window.
                activity.setContentView(ad.getSplashView());
            }

            @Override
            public void onError(int code, String message) {
                print("splash error " + code + " " + message);
            }
        });

        // A second activity: the cached native express ad and the banner are tied to it.
        final ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The later slot's download listener prints onIdle, and its dislike callback is bound to
        // the second activity rather than to the one that loads.
        final AdSlot laterSlot = slot("native-903").addConfig(new TTConfig() {
            @Override
            public TTDownloadListener getDownloadListener() {
                return new PrintingDownloadListener();
            }
        }).addConfig(dislikeConfig(second.get())).build();
        // Each ad this first request delivers is used at once as a cache wrapper for the later
        // slot.
        provider.loadNativeExpressAd(activity, slot("native-903").setAdCount(2).build(), new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                print("native express: " + ad + " info " + ad.getAdFilterAdapter().getAdInfo());
                // The return value of loadCacheAd is printed; the cached ad itself goes to
                // renderingListener under "cached native express", which stores and renders it.
                print("taken from the cache for a later request: " + ((PtgNativeExpressAdWrapper) ad)
                        .loadCacheAd(second.get(), laterSlot, renderingListener("cached native express")));
            }

            @Override
            public void onError(int code, String message) {
                print("native express error " + code + " " + message);
            }
        });

        // The reward is named "coin" with an amount of 10, and the tracking list travels with the
        // slot.
        AdSlot rewardSlot = slot("reward-904").setReward("coin", 10)
                .setVpTrackingUrls(Arrays.asList("https://track.example/vp?a=1", "https://track.example/vp?a=2")).build();
        provider.loadRewardVideoAd(activity, rewardSlot, new PtgAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
                print("reward video loaded: " + ad + ", interaction type " + ad.getInteractionType());
                ad.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                    public void onAdShow() {
                        print("reward video shown");
                    }

                    public void onAdVideoBarClick() {
                    }

                    public void onAdClose() {
                        print("reward video closed");
                    }

                    public void onVideoComplete() {
                        print("reward video complete");
                    }

                    public void onVideoError() {
                    }

                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        print("reward verified " + rewardVerify + ": " + rewardAmount + " " + rewardName);
                    }

                    public void onSkippedVideo() {
                    }
                });
                // Shows the video right after loading, once the interaction listener is in place,
                // so the show events are printed.
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
                print("reward video cached");
            }

            @Override
            public void onError(int code, String message) {
                print("reward error " + code + " " + message);
            }
        });

        // The banner loads on the second activity, so destroying that activity later affects it
        // too.
        provider.loadBannerExpressAd(second.get(), slot("banner-905").build(), renderingListener("banner"));
        provider.loadDrawExpressAd(activity, slot("draw-906").build(), renderingListener("draw express"));
        // The interstitial is shown only from onRenderSuccess, because the listener that shows it
        // is set at load.
        provider.loadInteractionExpressAd(activity, slot("interstitial-907").build(), new PtgAdNative.InteractionExpressAdListener() {
            @Override
            public void onInteractionAdLoad(final PtgInteractionAd ad) {
                print("interstitial: " + ad);
                ad.setInteractionListener(new PtgInteractionAd.InteractionListener() {
                    public void onRenderSuccess() {
                        print("interstitial rendered");
                        ad.showInteractionAd(activity);
                    }

                    public void onAdShow() {
                        print("interstitial shown");
                    }

                    public void onAdClicked() {
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                print("interstitial error " + code + " " + message);
            }
        });
        // Runs everything posted to the main looper, so the render and show callbacks above print
        // before the second activity is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Ads tied to this activity should lose their express views, and the next print shows
        // this.
        second.destroy();
        // loaded.get returns null for a name that never loaded, so this line needs both "banner"
        // and "cached native express" to have arrived by now.
        print("second activity destroyed; the views of the banner and the cached native express ad now: "
                + loaded.get("banner").getExpressAdView() + ", " + loaded.get("cached native express").getExpressAdView());

        // The listener prints whichever comes back, a load or an error, for an empty code id.
        provider.loadBannerExpressAd(activity, slot("").build(), renderingListener("empty code id"));

        // A banner on the first activity whose dislike callback prints the user's choice.
        provider.loadBannerExpressAd(activity, slot("banner-908").addConfig(dislikeConfig(activity)).build(), new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                ad.render();
                // Idling after render lets the express view get its children before one is
                // clicked.
                shadowOf(Looper.getMainLooper()).idle();
                // The click on the express view's first child plays the user's close, and the
                // dislike callback prints the choice.
                print("the user dislikes the banner");
                ((ViewGroup) ad.getExpressAdView()).getChildAt(0).performClick();
            }

            @Override
            public void onError(int code, String message) {
                print("dislike banner error " + code + " " + message);
            }
        });
    }

    /**
     * Unlike the test helper, the slot id follows the code id, so "feed-901" gives "ptg-feed-901"
     * and "req-feed-901", with a 320 by 240 express size.
     */
    private static AdSlot.Builder slot(String codeId) {
        return new AdSlot.Builder().setPtgSlotID("ptg-" + codeId).setCodeId(codeId).setRequestId("req-" + codeId)
                .setExpressViewSize(320, 240);
    }

    /**
     * Builds the same kind of dislike config as the test helper, but the callback prints instead
     * of recording.
     */
    private static TTDislikeConfig dislikeConfig(final Activity activity) {
        return new TTDislikeConfig() {
            @Override
            public void onConfigAdDislike(AdDislikeBuilder builder) {
                builder.setInteractionCallback(activity, new DislikeInteractionCallback() {
                    public void onSelected(int position, String value) {
                        print("dislike callback: " + position + " " + value);
                    }

                    public void onCancel() {
                        print("dislike cancelled");
                    }
                });
            }
        };
    }

    /**
     * Used for ads that only need rendering: it stores the ad under name, sets a listener that
     * prints render results, then renders.
     */
    private static PtgAdNative.NativeExpressAdListener renderingListener(final String name) {
        return new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(final PtgNativeExpressAd ad) {
                print(name + ": " + ad);
                // Stored before render, so the print after the second activity is destroyed can
                // find it.
                loaded.put(name, ad);
                ad.setExpressInteractionListener(new PtgNativeExpressAd.ExpressAdInteractionListener() {
                    public void onAdClicked(View view, int type) {
                    }

                    public void onAdShow(View view, int type) {
                    }

                    public void onRenderFail(View view, String msg, int code) {
                        print(name + " render failed " + code + " " + msg);
                    }

                    public void onRenderSuccess(View view, float width, float height) {
                        print(name + " rendered " + width + "x" + height + "; view " + ad.getExpressAdView());
                    }
                });
                // Render comes after the listener is set, so a render result delivered during this
                // call still reaches it.
                ad.render();
            }

            @Override
            public void onError(int code, String message) {
                print(name + " error " + code + " " + message);
            }
        };
    }

    /**
     * Every line gets the "[host]" prefix, which sets it apart from Robolectric's log lines on the
     * same stream.
     */
    private static void print(String line) {
        System.out.println("[host] " + line);
    }

    /**
     * Prints only onIdle and ignores the other download events.
     */
    private static class PrintingDownloadListener implements TTDownloadListener {
        public void onIdle() {
            print("download listener of the later slot: idle");
        }

        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        public void onInstalled(String fileName, String appName) {
        }
    }
}
