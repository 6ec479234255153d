/*
 * Shared helpers for the provider tests. They provide a slot builder with fixed values, a
 * main-looper pump, a dislike config, a click on an ad's close view, and reflection setters that
 * shape SDK objects by field name. There are also a one-line summary of parsed ad info, inert TT
 * ad classes, and a Recorder that implements every listener. Tests build slots and objects here,
 * call the provider, pump the looper so that posted work runs, then compare Recorder's ads and
 * heard lists in order.
 */
package com.torvalia.tt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.interf.PtgAppDownloadListener;
import com.torvalia.adsdk.lib.interf.PtgInteractionAd;
import com.torvalia.adsdk.lib.interf.PtgNativeExpressAd;
import com.torvalia.adsdk.lib.interf.PtgRewardVideoAd;
import com.torvalia.adsdk.lib.interf.PtgSplashAd;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.tt.config.TTDislikeConfig;
import com.torvalia.tt.download.TTDownloadListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The tests' own pieces: TT ad objects that carry the field names the parsers read, and
 * listeners that record what they hear.
 */
final class Fakes {
    private Fakes() {
    }

    /**
     * Only the code id varies between slots; the request id follows it, so "draw-1" gives
     * "req-draw-1". The slot id "ptg-1", stype 3 and the 300 by 200 express size are the same for
     * every slot.
     */
    static AdSlot.Builder slot(String codeId) {
        return new AdSlot.Builder().setPtgSlotID("ptg-1").setStype(3).setCodeId(codeId)
                .setRequestId("req-" + codeId).setExpressViewSize(300, 200);
    }

    /**
     * Runs every task already queued on the Robolectric main looper; tests call it after render so
     * that posted work reaches views and listeners.
     */
    static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The config's only step routes the builder's interaction callback to the given activity and
     * recorder.
     */
    static TTDislikeConfig dislikeConfig(final Activity activity, final Recorder recorder) {
        return new TTDislikeConfig() {
            @Override
            public void onConfigAdDislike(AdDislikeBuilder builder) {
                builder.setInteractionCallback(activity, recorder);
            }
        };
    }

    /** Clicks the last close view of the stand-in's express ads below the root: the user's dislike. */
    static void clickClose(View root) {
        ArrayList<View> found = new ArrayList<>();
        // Views are matched by content description, not by visible text.
        root.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The last match is clicked; when nothing matches, get throws IndexOutOfBoundsException
        // and the test fails.
        found.get(found.size() - 1).performClick();
    }

    /** The fields named, set on the object, whose own class declares them. */
    static <T> T with(T target, Object... namesAndValues) {
        try {
            // Arguments come as name, value pairs; an odd count leaves the last name without a
            // value, and indexing past the end throws.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                // getDeclaredField sees only the runtime class's own fields, so an inherited or
                // missing name throws NoSuchFieldException, which becomes an AssertionError.
                Field field = target.getClass().getDeclaredField((String) namesAndValues[i]);
                // Lets package-private and private fields be written.
                field.setAccessible(true);
                // A value that does not fit the field's type throws IllegalArgumentException,
                // which the catch below does not turn into an AssertionError.
                field.set(target, namesAndValues[i + 1]);
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For example, node("a", "x", "b", 2) gives a Node whose a is "x" and b is 2, with every other
     * field null.
     */
    static Node node(Object... namesAndValues) {
        return with(new Node(), namesAndValues);
    }

    /** Id, title, page, deep link, app, download url, images and score, with the request id. */
    static String summary(AdInfo info) {
        // Fields are joined by "|" in a fixed order and nulls print as "null", so a test can
        // compare a whole AdInfo against one string.
        return info.getRequestId() + "|" + info.getAdId() + "|" + info.getTitle() + "|" + info.getPageUrl() + "|"
                + info.getDeepLink() + "|" + info.getAppName() + "|" + info.getAppDownloadUrl() + "|"
                + info.getImgList() + "|" + info.getScore();
    }

    /** One object of the SDK's graph: every field name that a parser reads below an ad. */
    @SuppressWarnings("unused")
    static class Node {
        /**
         * Every field is an Object, so with can store a value of any type in it.
         */
        Object a, b, c, d, e, f, g, h, i, j, k, l, m, n, p, q, r, s, t, v, I, M, ad, ae;
    }

    /**
     * Implements the express ad interface with no behaviour: every method is empty or returns null
     * or 0, so only fields set through with carry data.
     */
    @SuppressWarnings("unused")
    static class ExpressAd implements TTNativeExpressAd {
        Object a, b, c, d, j;

        public void render() {
        }

        public View getExpressAdView() {
            return null;
        }

        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        }

        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        public int getInteractionType() {
            return 0;
        }

        public void showInteractionExpressAd(Activity activity) {
        }

        public void destroy() {
        }
    }

    /** Keeps the listeners the adaptor sets, so a test can play the SDK's part. */
    @SuppressWarnings("unused")
    static class RewardAd implements TTRewardVideoAd {
        Object b, e;
        /**
         * Both stay null until the code under test sets them; a test then calls them directly to
         * fire events.
         */
        RewardAdInteractionListener listener;
        TTAppDownloadListener downloadListener;

        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
            this.downloadListener = listener;
        }

        public int getInteractionType() {
            // Always reports the download interaction type.
            return TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        }

        public void showRewardVideoAd(Activity activity) {
        }

        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
        }

        /**
         * No media extra info is ever returned.
         */
        public Map<String, Object> getMediaExtraInfo() {
            return null;
        }

        public void setShowDownLoadBar(boolean show) {
        }

        public int getRewardVideoAdType() {
            return 0;
        }
    }

    /**
     * An inert splash ad with a null view, setters that do nothing and interaction type 0; field e
     * can be filled through with.
     */
    @SuppressWarnings("unused")
    static class SplashAd implements TTSplashAd {
        Object e;

        public View getSplashView() {
            return null;
        }

        public void setSplashInteractionListener(AdInteractionListener listener) {
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        public int getInteractionType() {
            return 0;
        }
    }

    /** Records, as lines, what every host listener, dislike callback and download listener hears. */
    static class Recorder implements PtgAdNative.FeedAdListener, PtgAdNative.SplashAdListener,
            PtgAdNative.NativeExpressAdListener, PtgAdNative.RewardVideoAdListener,
            PtgAdNative.InteractionExpressAdListener, PtgRewardVideoAd.RewardAdInteractionListener,
            PtgNativeExpressAd.ExpressAdInteractionListener, PtgInteractionAd.InteractionListener,
            PtgSplashAd.SplashInteractionListener, TTDislikeConfig.DislikeInteractionCallback,
            TTDownloadListener, PtgAppDownloadListener {
        /**
         * Each load callback appends one entry per ad, so onFeedAdLoad with two ads adds two.
         */
        final List<Object> ads = new ArrayList<>();
        /**
         * One line per event in arrival order; tests compare it against exact lists.
         */
        final List<String> heard = new ArrayList<>();

        public void onFeedAdLoad(List<PtgNativeExpressAd> loaded) {
            ads.addAll(loaded);
        }

        public void onSplashAdLoad(PtgSplashAd ad) {
            ads.add(ad);
        }

        public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
            ads.add(ad);
        }

        public void onRewardVideoAdLoad(PtgRewardVideoAd ad) {
            ads.add(ad);
        }

        public void onInteractionAdLoad(PtgInteractionAd ad) {
            ads.add(ad);
        }

        /**
         * For example, onError(5, "x") records "error 5 x".
         */
        public void onError(int code, String message) {
            heard.add("error " + code + " " + message);
        }

        public void onRewardVideoCached() {
            heard.add("cached");
        }

        /**
         * The no-argument form records "show", while the view form records "show" plus the type,
         * such as "show 1", so the two stay apart in heard.
         */
        public void onAdShow() {
            heard.add("show");
        }

        public void onAdVideoBarClick() {
            heard.add("bar click");
        }

        public void onAdClose() {
            heard.add("close");
        }

        public void onVideoComplete() {
            heard.add("complete");
        }

        public void onVideoError() {
            heard.add("video error");
        }

        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            heard.add("reward " + rewardVerify + " " + rewardAmount + " " + rewardName);
        }

        public void onSkippedVideo() {
            heard.add("skipped");
        }

        public void onAdClicked(View view, int type) {
            heard.add("clicked " + type);
        }

        public void onAdShow(View view, int type) {
            heard.add("show " + type);
        }

        public void onRenderFail(View view, String msg, int code) {
            heard.add("render fail " + code);
        }

        /**
         * Float sizes print with a decimal point: 300 by 200 records "rendered 300.0x200.0".
         */
        public void onRenderSuccess(View view, float width, float height) {
            heard.add("rendered " + width + "x" + height);
        }

        /**
         * Kept apart from the sized form above, which always records the size.
         */
        public void onRenderSuccess() {
            heard.add("rendered");
        }

        public void onAdClicked() {
            heard.add("clicked");
        }

        public void onAdSkip() {
            heard.add("skip");
        }

        public void onAdTimeOver() {
            heard.add("time over");
        }

        /**
         * Position 0 with the value "not interested" records "dislike 0 not interested", the line
         * the express tests expect.
         */
        public void onSelected(int position, String value) {
            heard.add("dislike " + position + " " + value);
        }

        /**
         * Recorded as "dislike cancel" so it cannot be confused with an ad's "close".
         */
        public void onCancel() {
            heard.add("dislike cancel");
        }

        /**
         * The express tests expect this line once for each load whose slot set this recorder as
         * its download listener.
         */
        public void onIdle() {
            heard.add("idle");
        }

        /**
         * For example, 100, 40, "a.apk", "App" records "active 100 40 a.apk App".
         */
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            heard.add("active " + totalBytes + " " + currBytes + " " + fileName + " " + appName);
        }

        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            heard.add("paused " + totalBytes + " " + currBytes + " " + fileName + " " + appName);
        }

        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            heard.add("failed " + totalBytes + " " + currBytes + " " + fileName + " " + appName);
        }

        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            heard.add("finished " + totalBytes + " " + fileName + " " + appName);
        }

        public void onInstalled(String fileName, String appName) {
            heard.add("installed " + fileName + " " + appName);
        }
    }
}
