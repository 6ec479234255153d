/*
 * Checks, under Robolectric, the ad info that TTAdInfoUtils, the default TTAdParserImp and
 * TTAdParserUtils read out of banner, native express, reward video, interaction express and splash
 * ads. Each test builds fake ads with Fakes.with and nested Fakes.node values and runs a parser.
 * It then compares Fakes.summary of the result with an expected bar-joined string, so one
 * assertion covers every value the summary prints. Results from TTAdInfoUtils start with
 * req-code-1, while those from TTAdParserImp start with null. The last test installs plugins and
 * reads the static fields of TTAdParserProxy.
 */
package com.torvalia.tt;

import static com.torvalia.tt.Fakes.node;
import static com.torvalia.tt.Fakes.slot;
import static com.torvalia.tt.Fakes.summary;
import static com.torvalia.tt.Fakes.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torvalia.adsdk.lib.interf.AdFilterCreator;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.security.AdFilterAdapter;
import com.torvalia.adsdk.lib.utils.PluginUtils;
import com.torvalia.gdt.TTAdParserProxy;
import com.torvalia.tt.Fakes.ExpressAd;
import com.torvalia.tt.Fakes.RewardAd;
import com.torvalia.tt.Fakes.SplashAd;
import com.torvalia.tt.adapter.TTNativeExpressAdAdaptor;
import com.torvalia.tt.adapter.TTRewardVideoAdAdaptor;
import com.torvalia.tt.filter.TTBannerExpressAdFilterAdapter;
import com.torvalia.tt.filter.TTRewardVideoAdFilterAdapter;
import com.torvalia.tt.parser.TTAdParserImp;
import com.torvalia.tt.utils.TTAdInfoUtils;
import com.torvalia.tt.utils.TTAdParserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * Ad info read out of the TT SDK's ad objects: objects of the tests' own carry the field names
 * that each parser reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdInfoParsingTest {
    /**
     * The second image entry has no url, and the expected summaries keep it as an empty string,
     * giving [img1, ]; the app score 4 is the last summary value.
     */
    private static final String CREATIVE = "{\"creative\":{\"button_text\":\"B\",\"icon\":\"ic\",\"title\":\"T\","
            + "\"description\":\"D\",\"source\":\"S\",\"image\":[{\"url\":\"img1\"},{}],"
            + "\"app\":{\"app_name\":\"App\",\"download_url\":\"dl\",\"package_name\":\"pkg\",\"score\":4}}}";
    /**
     * Here the empty second image url is dropped and the video url is appended, giving [img1,
     * vid]; with no score present, the last summary value is -1.
     */
    private static final String META = "{\"open_ad_sdk_download_extra\":{\"material_meta\":{\"title\":\"T\","
            + "\"description\":\"D\",\"button_text\":\"B\",\"app\":{\"app_name\":\"App\",\"package_name\":\"pkg\","
            + "\"download_url\":\"dl\"},\"deep_link\":{\"deeplink_url\":\"dp\"},\"target_url\":\"page\","
            + "\"icon\":{\"url\":\"ic\"},\"image\":[{\"url\":\"img1\"},{\"url\":\"\"}],"
            + "\"video\":{\"video_url\":\"vid\"},\"ad_id\":\"42\"}}}";
    /**
     * This JSON text is where the 42 in the summaries comes from.
     */
    private static final String AD_ID = "{\"ad_id\":\"42\"}";
    /**
     * This JSON has an app name and package but no download url, so the field-based paths that
     * read it leave the download value null.
     */
    private static final String APP = "{\"app_name\":\"App\",\"package_name\":\"pkg\"}";

    /**
     * Every test shares this slot, and its code id shows up as req-code-1 in TTAdInfoUtils results
     * and adaptor ids.
     */
    private final AdSlot adSlot = slot("code-1").build();

    @Test
    public void bannerReadsItsCreativeJsonAndFallsBackToTheNativeExpressParser() throws Exception {
        // Both banners share this id and these links: AD_ID gives 42, and the inner node gives dp
        // and page.
        Fakes.Node links = node("t", AD_ID, "q", node("a", "dp", "b", "page"));
        ExpressAd banner = with(new ExpressAd(), "c", links,
                "a", node("b", node("i", node("r", new JSONObject(CREATIVE)))));
        // This ad carries the creative only where the native express parser reads it, so the
        // banner parse of it has to fall back to that parser.
        ExpressAd nativeOnly = with(new ExpressAd(), "c", links, "a", node("I", node("f", new JSONObject(CREATIVE))));

        String expected = "req-code-1|42|T|page|dp|App|dl|[img1, ]|4";
        assertEquals(expected, summary(TTAdInfoUtils.parseTTBannerAd(adSlot, banner)));
        // Getting the same summary through the fallback shows that no field is lost on the way.
        assertEquals(expected, summary(TTAdInfoUtils.parseTTBannerAd(adSlot, nativeOnly)));
        assertEquals(expected, summary(TTAdInfoUtils.parseTTNativeExpressAd(adSlot, nativeOnly)));
    }

    @Test
    public void nativeExpressTakesAPlainStringAsThePageAndNullAdsGiveNoInfo() {
        // The link value is the plain string page rather than a node, and there is no id or
        // creative.
        ExpressAd ad = with(new ExpressAd(), "c", node("q", "page"), "a", node());

        // Unset text fields print null, the image list is empty, and the score defaults to -1.
        assertEquals("req-code-1|null|null|page|null|null|null|[]|-1",
                summary(TTAdInfoUtils.parseTTNativeExpressAd(adSlot, ad)));
        // Each TTAdInfoUtils parse method returns null for a null ad instead of throwing.
        assertNull(TTAdInfoUtils.parseTTNativeExpressAd(adSlot, null));
        assertNull(TTAdInfoUtils.parseTTBannerAd(adSlot, null));
        assertNull(TTAdInfoUtils.parseTTRewardVideoAd(adSlot, null));
        assertNull(TTAdInfoUtils.parseTTInteractionExpressAd(adSlot, null));
        assertNull(TTAdInfoUtils.parseTTSplashAd(adSlot, null));
    }

    @Test
    public void nativeExpressKeepsItsIdAndLinksWhenTheViewHasNoCreativeField() {
        // The view object has none of the fields the parser looks for, yet the id and links still
        // come through, so they are read apart from the creative.
        ExpressAd ad = with(new ExpressAd(), "c", node("t", AD_ID, "q", node("a", "dp", "b", "page")), "a", new Object());

        assertEquals("req-code-1|42|null|page|dp|null|null|[]|-1", summary(TTAdInfoUtils.parseTTNativeExpressAd(adSlot, ad)));
    }

    @Test
    public void rewardVideoReadsTheMaterialJsonOrElseItsFields() throws Exception {
        RewardAd json = with(new RewardAd(), "e", node("i", node("j", new JSONObject(META))));
        // The image list mixes a valid node, a null entry and a node with no url; only img1
        // survives into the summary.
        RewardAd fields = with(new RewardAd(), "b", node("s", "T", "i", "D", "k", "B",
                "e", Arrays.asList(node("a", "img1"), null, node()), "t", AD_ID,
                "q", node("a", "dp", "b", "page"), "ae", APP));

        assertEquals("req-code-1|42|T|page|dp|App|dl|[img1, vid]|-1",
                summary(TTAdInfoUtils.parseTTRewardVideoAd(adSlot, json)));
        // Without material JSON there is no download url or video, so those values are null and
        // the list holds only img1.
        assertEquals("req-code-1|42|T|page|dp|App|null|[img1]|-1",
                summary(TTAdInfoUtils.parseTTRewardVideoAd(adSlot, fields)));
    }

    @Test
    public void interactionExpressReadsTheMaterialJsonOrElseItsFields() throws Exception {
        ExpressAd json = with(new ExpressAd(), "j", node("i", node("j", new JSONObject(META))));
        // An empty page gives way to v's page, and q's page comes only where there is none.
        ExpressAd fields = with(new ExpressAd(), "c", node("m", "T", "l", "D", "n", "B", "e", "",
                "h", Collections.singletonList(node("a", "img1")), "v", node("f", "vf", "g", "vg", "h", "vpage"),
                "t", AD_ID, "ae", APP, "q", node("a", "dp", "b", "qpage")));

        assertEquals("req-code-1|42|T|page|dp|App|dl|[img1, vid]|-1",
                summary(TTAdInfoUtils.parseTTInteractionExpressAd(adSlot, json)));
        // The two video values vf and vg are appended after the listed image.
        assertEquals("req-code-1|42|T|vpage|dp|App|null|[img1, vf, vg]|-1",
                summary(TTAdInfoUtils.parseTTInteractionExpressAd(adSlot, fields)));
    }

    @Test
    public void splashReadsItsFieldsAndFillsTheMissingAppValuesFromP() {
        // The splash's own app node gives only the name; p supplies the package and download url,
        // and its differing name "other" is ignored because the name is already set. The image
        // with an empty url is dropped.
        SplashAd ad = with(new SplashAd(), "e", node("m", "T", "l", "D", "n", "B", "s", "S",
                "ad", node("f", "App"), "p", node("b", "other", "c", "pkg", "a", "dl"),
                "q", node("a", "dp", "b", "page"), "h", Arrays.asList(node("a", "img1"), node("a", "")), "t", AD_ID));

        assertEquals("req-code-1|42|T|page|dp|App|dl|[img1]|-1", summary(TTAdInfoUtils.parseTTSplashAd(adSlot, ad)));
    }

    @Test
    public void adaptorsTakeTheirAdIdFromTheirFilter() throws Exception {
        RewardAd reward = with(new RewardAd(), "e", node("i", node("j", new JSONObject(META))));
        ExpressAd banner = with(new ExpressAd(), "c", node("t", AD_ID), "a", node("I", node()));

        // An adaptor's id comes from its filter adapter, which gives req-code-1 rather than the 42
        // inside the ad.
        assertEquals("req-code-1", new TTRewardVideoAdAdaptor(reward, adSlot,
                new TTRewardVideoAdFilterAdapter(adSlot, reward)).getAdId());
        // The banner adaptor builds its filter through this creator from the slot and the ad; an
        // empty ad list and a null fourth argument are enough here.
        assertEquals("req-code-1", new TTNativeExpressAdAdaptor(adSlot, banner, Collections.<TTNativeExpressAd>emptyList(),
                null, new AdFilterCreator<TTNativeExpressAd>() {
                    public AdFilterAdapter create(AdSlot slot, TTNativeExpressAd adObject) {
                        return new TTBannerExpressAdFilterAdapter(slot, adObject);
                    }
                }).getAdId());
    }

    @Test
    public void defaultParserReadsItsOwnFieldNames() throws Exception {
        // Used directly, TTAdParserImp leaves the first summary value null, unlike TTAdInfoUtils.
        TTAdParserImp parser = new TTAdParserImp();
        // The banner and native ads share one render node, so both must give the same summary.
        Fakes.Node render = node("h", node("r", new JSONObject(CREATIVE), "k", AD_ID));
        ExpressAd banner = with(new ExpressAd(), "b", node("b", render), "d", node("n", node("a", "dp", "b", "page")));
        ExpressAd nativeAd = with(new ExpressAd(), "c", node("n", node("a", "dp", "b", "page"), "q", AD_ID), "a", render);
        RewardAd reward = with(new RewardAd(), "b", node("j", "T", "e", Arrays.asList(node("a", "img1")),
                "v", node("f", "vf", "h", "vpage"), "q", AD_ID));
        // This ad has no creative or images, so its summary holds only the id, title and page.
        ExpressAd interaction = with(new ExpressAd(), "d", node("j", "T", "d", "page", "q", AD_ID));
        SplashAd splash = with(new SplashAd(), "e", node("i", "T", "m", node("b", "App", "a", "dl"), "M", "dp",
                "n", node("b", "page"), "e", Arrays.asList(node("a", "img1")), "q", AD_ID));

        assertEquals("null|42|T|page|dp|App|dl|[img1, ]|4", summary(parser.parseTTBannerAd(adSlot, banner)));
        assertEquals("null|42|T|page|dp|App|dl|[img1, ]|4", summary(parser.parseTTNativeExpressAd(adSlot, nativeAd)));
        assertEquals("null|42|T|vpage|null|null|null|[img1, vf]|-1", summary(parser.parseTTRewardVideoAd(adSlot, reward)));
        assertEquals("null|42|T|page|null|null|null|[]|-1", summary(parser.parseTTInteractionExpressAd(adSlot, interaction)));
        // n's deep link replaces M's once n has an a field, here without a value.
        assertEquals("null|42|T|page|null|App|dl|[img1]|-1", summary(parser.parseTTSplashAd(adSlot, splash)));
    }

    @Test
    public void parserUtilsUseTheDefaultParserUntilAPluginProxyIsInstalled() {
        // A minimal reward ad with just a title and an id.
        RewardAd reward = with(new RewardAd(), "b", node("j", "T", "q", AD_ID));
        String expected = "null|42|T|null|null|null|null|[]|-1";

        // Before installation, TTAdParserUtils parses with the default parser and the proxy is
        // never built.
        assertEquals(expected, summary(TTAdParserUtils.parseTTRewardVideoAd(adSlot, reward)));
        assertNull(TTAdParserProxy.wrapped);

        // Installing from the test class loader builds TTAdParserProxy around the default parser,
        // and the parse result must stay the same.
        PluginUtils.installPlugins(getClass().getClassLoader());
        assertEquals(expected, summary(TTAdParserUtils.parseTTRewardVideoAd(adSlot, reward)));
        assertTrue(TTAdParserProxy.wrapped instanceof TTAdParserImp);
        // Exactly one parse went through the proxy. This count and the null check above assume
        // that nothing earlier in the same JVM installed plugins, since the proxy's fields are
        // static.
        assertEquals(1, TTAdParserProxy.calls);
    }
}
