/*
 * Builds AdInfo records for banner, native express, interaction, reward video and splash ads of
 * the ad SDK by reading private fields of the SDK objects through reflection and parsing the JSON
 * strings or JSON objects found there. Each public parser follows fixed chains of field names from
 * the ad object to either a JSONObject config or a nested ad object, copies text, image, URL, app
 * and ad_id values, and joins them with the request and slot ids taken from the AdSlot. All field
 * lookups go through two private helpers that share one static cache of Field objects keyed by
 * class name and field name, guarded by locking the map. A failure inside a parser is printed and
 * gives null, except in parseTTBannerAd, which hands over to parseTTNativeExpressAd when its
 * config path yields no JSONObject or anything throws.
 */
package com.torvalia.tt.utils;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torvalia.adsdk.lib.constants.AdProviderType;
import com.torvalia.adsdk.lib.model.AdInfo;
import com.torvalia.adsdk.lib.model.AdSlot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members; the private constructor below keeps it from being instantiated.
 */
public class TTAdInfoUtils {
    private TTAdInfoUtils(){}

    /**
     * Walks a path of field names, each step reading the named declared field of the value the
     * previous step produced. Once a step yields null, the remaining names are skipped and null is
     * returned. For example, ("c", "t") on an ad reads its field c, then field t of that value.
     * With no names at all, obj itself comes back.
     */
    private static Object getAccessibleObject(Object obj, String... fields) {
        Object returnObj = obj;
        for (String field : fields) {
            if (returnObj != null) {
                // A single String argument resolves to the two-parameter overload, because Java
                // prefers a non-varargs match, so this call does not recurse into the varargs
                // method.
                returnObj = getAccessibleObject(returnObj, field);
            }
        }
        return returnObj;
    }
    // Reflected fields cached by "<class name>_<field name>"
    private static final Map<String, Field> sFieldPool = new HashMap<>();
    /**
     * Reads the value of one declared field. getDeclaredField finds only fields declared on the
     * runtime class itself, not inherited ones. A lookup failure leaves f null and gives null, and
     * a failure while reading the value is printed and also gives null.
     */
    private static Object getAccessibleObject(Object obj, String field) {
        try {
            Field f = null;
            if (obj != null && !TextUtils.isEmpty(field)) {
                // The key joins class name and field name, so a class named com.x.A with field "t"
                // is cached as "com.x.A_t". Two classes can therefore each cache their own field
                // of the same name.
                String key = obj.getClass().getName() + "_" + field;
                // The lock covers only the map get and put, not the reflective lookup. Two threads
                // may both resolve the same field and both store it, and the later put simply
                // replaces an equivalent Field.
                synchronized (sFieldPool) {
                    f = sFieldPool.get(key);
                }
                if (f == null) {
                    // NoSuchFieldException and SecurityException are swallowed here, so a missing
                    // field becomes a null result rather than a printed trace.
                    try {
                        f = obj.getClass().getDeclaredField(field);
                        // Access is granted before the Field is cached, so every later cache hit
                        // can read private fields without another setAccessible call.
                        f.setAccessible(true);
                        if (f != null) {
                            synchronized (sFieldPool) {
                                sFieldPool.put(key, f);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Reached with f null when obj is null, when the name is empty, or when the class has
            // no such declared field.
            if (f == null) {
                return null;
            }
            // Field.get boxes primitive values, so callers test the result with instanceof or
            // convert it with toString.
            return f.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Uses the same cache and lookup rules as getAccessibleObject but returns the Field itself, or
     * null for a null object, an empty name or a missing field. Callers then read the value and
     * cast it to String. A value of any other type throws ClassCastException, which their outer
     * try turns into their failure result.
     */
    private static Field getAccessibleField(Object obj, String field) {
        Field f = null;
        if (obj != null && !TextUtils.isEmpty(field)) {
            String key = obj.getClass().getName() + "_" + field;
            synchronized (sFieldPool) {
                f = sFieldPool.get(key);
            }
            if (f == null) {
                try {
                    f = obj.getClass().getDeclaredField(field);
                    f.setAccessible(true);
                    if (f != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, f);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return f;
    }

    /**
     * Takes ad_id from the JSON string at path c.t and the deep link and page URL from fields a
     * and b of c.q. It then looks for a JSONObject at a.b.i.r and, if one is found, reads its
     * "creative" object. If that config is missing or not a JSONObject, or any step throws,
     * parseTTNativeExpressAd builds the result instead from the same c values and a config found
     * under another path.
     */
    public static AdInfo parseTTBannerAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        if (adSlot == null || nativeExpressAd == null) {
            return null;
        }

        try {
            String adId = null;
            // If t holds {"ad_id":"123"}, adId becomes "123". If t is absent or not a String, adId
            // stays null.
            Object adInfoObj = getAccessibleObject(nativeExpressAd, "c", "t");
            if (adInfoObj instanceof String) {
                // Malformed text makes the JSONObject constructor throw JSONException, which sends
                // control to the fallback parser.
                JSONObject adinfo = new JSONObject((String)adInfoObj);
                adId = adinfo.optString("ad_id");
            }

            String pageUrl = null;
            String deepLink = null;
            Object dpUrlsObj = getAccessibleObject(nativeExpressAd, "c", "q");
            // Only String values are taken, so a non-String a or b leaves the deep link or page
            // URL null.
            if (dpUrlsObj != null) {
                Object urlObj = getAccessibleObject(dpUrlsObj, "a");
                if (urlObj instanceof String) {
                    deepLink = (String) urlObj;
                }
                urlObj = getAccessibleObject(dpUrlsObj, "b");
                if (urlObj instanceof String) {
                    pageUrl = (String) urlObj;
                }
            }
            Object config = getAccessibleObject(nativeExpressAd, "a", "b", "i", "r");
            if (config instanceof JSONObject) {
                String buttonText = null;
                String icon = null;
                String title = null;
                String description = null;
                String source = null;

                String appName = null;
                String appDownloadUrl = null;
                String appPackageName = null;
                // Stays -1 when there is no app object or when its score key is missing, because
                // optLong is given -1 as the default.
                long score = -1;
                List<String> imgList = new ArrayList<>();

                JSONObject json = (JSONObject) config;
                if (json != null) {
                    JSONObject creative = json.optJSONObject("creative");
                    if (creative != null) {
                        // optString returns "" for a missing key, so once creative exists these
                        // fields become empty strings. If creative is absent they remain null.
                        buttonText = creative.optString("button_text");
                        icon = creative.optString("icon");

                        title = creative.optString("title");
                        description = creative.optString("description");
                        source = creative.optString("source");

                        JSONArray images = creative.optJSONArray("image");
                        if (images != null) {
                            for (int i = 0; i < images.length(); i++) {
                                JSONObject image = images.optJSONObject(i);
                                if (image != null) {
                                    // Entries that are not JSON objects are skipped. An object
                                    // without a url still adds "", because this parser does not
                                    // filter empty URLs.
                                    imgList.add(image.optString("url"));
                                }
                            }
                        }

                        JSONObject app = creative.optJSONObject("app");
                        if (app != null) {
                            appName = app.optString("app_name");
                            appDownloadUrl = app.optString("download_url");
                            appPackageName = app.optString("package_name");
                            score = app.optLong("score", -1);
                        }
                    }
                }

                // If getTrackingData() returns null, the call throws. The catch then sends control
                // to the fallback rather than returning null.
                return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                        adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                        AdProviderType.TT, buttonText, icon, imgList, title,
                        description, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, "", score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when the config is not a JSONObject and after a caught exception. In either
        // case the native express parser makes a second attempt.
        return parseTTNativeExpressAd(adSlot, nativeExpressAd);
    }


    /**
     * Reads the ad by one of two routes. If the value at e.i.j is a JSONObject, fields come from
     * its open_ad_sdk_download_extra.material_meta object. Otherwise they come directly from
     * fields of the object stored in field b. Null is returned when b is absent or when anything
     * throws.
     */
    public static AdInfo parseTTRewardVideoAd(AdSlot adSlot, TTRewardVideoAd rewardVideoAd) {
        if (adSlot == null || rewardVideoAd == null) {
            return null;
        }

        try {
            Object config = getAccessibleObject(rewardVideoAd, "e", "i", "j");
            if (config instanceof JSONObject) {
                String title = null;
                String description = null;
                String buttonText = null;

                String appName = null;
                String appPackageName = null;
                String appDownloadUrl = null;
                String deepLinkUrl = null;
                String pageUrl = null;

                String iconUrl = null;
                String adId = null;

                List<String> imgList = new ArrayList<>();

                JSONObject json = (JSONObject) config;
                // Both nested objects must be present. If either optJSONObject call returns null,
                // the next call throws and the method returns null through the catch.
                JSONObject materialMeta = json.optJSONObject("open_ad_sdk_download_extra")
                        .optJSONObject("material_meta");
                title = materialMeta.optString("title");
                description = materialMeta.optString("description");
                buttonText = materialMeta.optString("button_text");

                JSONObject app = materialMeta.optJSONObject("app");
                if (app != null) {
                    appName = app.optString("app_name");
                    appPackageName = app.optString("package_name");
                    appDownloadUrl = app.optString("download_url");
                }

                JSONObject deepLink = materialMeta.optJSONObject("deep_link");
                if (deepLink != null) {
                    deepLinkUrl = deepLink.optString("deeplink_url");
                }
                // target_url is always used as the page URL on this route and becomes "" when the
                // key is missing.
                pageUrl = materialMeta.optString("target_url");

                JSONObject iconObj = materialMeta.optJSONObject("icon");
                if (iconObj != null) {
                    iconUrl = iconObj.optString("url");
                }

                // Only non-empty image URLs are kept, unlike the creative parsers, which add ""
                // for entries without a url.
                JSONArray images = materialMeta.optJSONArray("image");
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.optJSONObject(i);
                        if (image != null) {
                            String url = image.optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                imgList.add(url);
                            }
                        }
                    }
                }
                // The video URL is appended after the images in the same list. Two images and a
                // video therefore give [image1, image2, video], and the video, when present, is
                // always last.
                JSONObject videoObj = materialMeta.optJSONObject("video");
                if (videoObj != null) {
                    String videoUrl = videoObj.optString("video_url");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        imgList.add(videoUrl);
                    }
                }

                adId = materialMeta.optString("ad_id");

                // This route never sets source or the field after the package name, and it reports
                // score as -1.
                return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                        adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                        AdProviderType.TT, buttonText, iconUrl, imgList, title,
                        description, null, pageUrl, deepLinkUrl, appName,
                        appDownloadUrl, appPackageName, null, -1);
            } else {
                // Fallback route. Each value is read directly from a field of the object in b
                // instead of from JSON.
                Object obj = getAccessibleObject(rewardVideoAd, "b");
                if (obj == null) {
                    return null;
                }
                String title = null;
                String description = null;
                String buttonText = null;

                String appName = null;
                String appPackageName = null;
                String appDownloadUrl = null;
                String deepLinkUrl = null;
                String pageUrl = null;

                String iconUrl = null;
                String adId = null;

                List<String> imgList = new ArrayList<>();

                // Values are converted with toString, so non-String field types still produce text
                // and none of these reads can throw a cast error.
                Object tmpObj = getAccessibleObject(obj, "s");
                if (tmpObj != null) {
                    title = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "i");
                if (tmpObj != null) {
                    description = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "k");
                if (tmpObj != null) {
                    buttonText = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "d");
                if (tmpObj != null) {
                    pageUrl = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "e");
                // Each list item's field a supplies one image URL. Null items and null a values
                // are skipped, so a three-item list whose second item is null gives two URLs.
                if (tmpObj instanceof List) {
                    int size = ((List)tmpObj).size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            Object tmpItem = ((List)tmpObj).get(i);
                            if (tmpItem != null) {
                                tmpItem = getAccessibleObject(tmpItem, "a");
                                if (tmpItem != null) {
                                    imgList.add(tmpItem.toString());
                                }
                            }
                        }
                    }
                }

                // Same ad_id extraction as in the other parsers. A malformed JSON string throws,
                // and the method returns null.
                tmpObj = getAccessibleObject(obj, "t");
                if (tmpObj instanceof String) {
                    JSONObject adInfo = new JSONObject((String)tmpObj);
                    adId = adInfo.optString("ad_id");
                }

                tmpObj = getAccessibleObject(obj, "q");
                if (tmpObj != null) {
                    Object urlObj = getAccessibleObject(tmpObj, "a");
                    if (urlObj instanceof String) {
                        deepLinkUrl = (String) urlObj;
                    }
                    urlObj = getAccessibleObject(tmpObj, "b");
                    // The b field of q fills the page URL only if field d gave nothing, so d takes
                    // priority. The deep link from a is taken whenever it is a String.
                    if (pageUrl == null && urlObj instanceof String) {
                        pageUrl = (String) urlObj;
                    }
                }

                // The ae field is a JSON string that supplies only the app name and package. On
                // this route the download URL and icon URL stay null.
                tmpObj = getAccessibleObject(obj, "ae");
                if (tmpObj instanceof String) {
                    JSONObject appInfo = new JSONObject((String)tmpObj);
                    appName = appInfo.optString("app_name");
                    appPackageName = appInfo.optString("package_name");
                }

                return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                        adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                        AdProviderType.TT, buttonText, iconUrl, imgList, title,
                        description, null, pageUrl, deepLinkUrl, appName,
                        appDownloadUrl, appPackageName, null, -1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after a caught exception, because each route either returns an AdInfo or
        // returns null early.
        return null;
    }


    /**
     * Uses the same two routes as parseTTRewardVideoAd. The JSON config is read at path j.i.j with
     * the same material_meta layout. The fallback reads the object in field c through another set
     * of field names and adds images and a page URL from a nested object in v.
     */
    public static AdInfo parseTTInteractionExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        if (adSlot == null || nativeExpressAd == null) {
            return null;
        }

        try {
            Object config = getAccessibleObject(nativeExpressAd, "j", "i", "j");
            if (config instanceof JSONObject) {
                String title = null;
                String description = null;
                String buttonText = null;

                String appName = null;
                String appPackageName = null;
                String appDownloadUrl = null;
                String deepLinkUrl = null;
                String pageUrl = null;

                String iconUrl = null;
                String adId = null;

                List<String> imgList = new ArrayList<>();

                JSONObject json = (JSONObject) config;

                // Same precondition as the reward parser: a missing open_ad_sdk_download_extra or
                // material_meta makes the chain throw, and the method returns null.
                JSONObject materialMeta = json.optJSONObject("open_ad_sdk_download_extra")
                        .optJSONObject("material_meta");
                title = materialMeta.optString("title");
                description = materialMeta.optString("description");
                buttonText = materialMeta.optString("button_text");

                JSONObject app = materialMeta.optJSONObject("app");
                if (app != null) {
                    appName = app.optString("app_name");
                    appPackageName = app.optString("package_name");
                    appDownloadUrl = app.optString("download_url");
                }

                JSONObject deepLink = materialMeta.optJSONObject("deep_link");
                if (deepLink != null) {
                    deepLinkUrl = deepLink.optString("deeplink_url");
                }
                pageUrl = materialMeta.optString("target_url");

                JSONObject iconObj = materialMeta.optJSONObject("icon");
                if (iconObj != null) {
                    iconUrl = iconObj.optString("url");
                }

                JSONArray images = materialMeta.optJSONArray("image");
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject image = images.optJSONObject(i);
                        if (image != null) {
                            String url = image.optString("url");
                            if (!TextUtils.isEmpty(url)) {
                                imgList.add(url);
                            }
                        }
                    }
                }
                JSONObject videoObj = materialMeta.optJSONObject("video");
                if (videoObj != null) {
                    String videoUrl = videoObj.optString("video_url");
                    if (!TextUtils.isEmpty(videoUrl)) {
                        imgList.add(videoUrl);
                    }
                }

                adId = materialMeta.optString("ad_id");

                return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                        adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                        AdProviderType.TT, buttonText, iconUrl, imgList, title,
                        description, null, pageUrl, deepLinkUrl, appName,
                        appDownloadUrl, appPackageName, null, -1);
            } else {
                // Fallback route. A null c means no ad object can be read, so nothing is returned.
                Object obj = getAccessibleObject(nativeExpressAd, "c");
                if (obj == null) {
                    return null;
                }
                String title = null;
                String description = null;
                String buttonText = null;

                String appName = null;
                String appPackageName = null;
                String appDownloadUrl = null;
                String deepLinkUrl = null;
                String pageUrl = null;

                String iconUrl = null;
                String adId = null;

                List<String> imgList = new ArrayList<>();

                Object tmpObj = getAccessibleObject(obj, "m");
                if (tmpObj != null) {
                    title = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "l");
                if (tmpObj != null) {
                    description = tmpObj.toString();
                }
                tmpObj = getAccessibleObject(obj, "n");
                if (tmpObj != null) {
                    buttonText = tmpObj.toString();
                }
                // Field e is the first source for the page URL. Later sources fill it only while
                // it is still empty or null.
                tmpObj = getAccessibleObject(obj, "e");
                if (tmpObj != null) {
                    pageUrl = tmpObj.toString();
                }
                // Items of list h give image URLs through their field a. Null items and null
                // values are skipped.
                tmpObj = getAccessibleObject(obj, "h");
                if (tmpObj instanceof List) {
                    int size = ((List)tmpObj).size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            Object tmpItem = ((List)tmpObj).get(i);
                            if (tmpItem != null) {
                                tmpItem = getAccessibleObject(tmpItem, "a");
                                if (tmpItem != null) {
                                    imgList.add(tmpItem.toString());
                                }
                            }
                        }
                    }
                }

                // Fields f and g of the v object are appended after the list images. Its field h
                // becomes the page URL only when TextUtils.isEmpty holds, which covers both null
                // and "".
                tmpObj = getAccessibleObject(obj, "v");
                if (tmpObj != null) {
                    Object imgObj = getAccessibleObject(tmpObj, "f");
                    if (imgObj != null) {
                        imgList.add(imgObj.toString());
                    }
                    imgObj = getAccessibleObject(tmpObj, "g");
                    if (imgObj != null) {
                        imgList.add(imgObj.toString());
                    }
                    if (TextUtils.isEmpty(pageUrl)) {
                        imgObj = getAccessibleObject(tmpObj, "h");
                        if (imgObj != null) {
                            pageUrl = imgObj.toString();
                        }
                    }
                }

                // ad_id comes from the JSON string in t. A malformed string throws, and the method
                // returns null.
                tmpObj = getAccessibleObject(obj, "t");
                if (tmpObj instanceof String) {
                    JSONObject adInfo = new JSONObject((String)tmpObj);
                    adId = adInfo.optString("ad_id");
                }

                // Only app_name and package_name are taken from the ae JSON, so the download URL
                // stays null on this route.
                tmpObj = getAccessibleObject(obj, "ae");
                if (tmpObj instanceof String) {
                    JSONObject appInfo = new JSONObject((String)tmpObj);
                    appName = appInfo.optString("app_name");
                    appPackageName = appInfo.optString("package_name");
                }

                tmpObj = getAccessibleObject(obj, "q");
                if (tmpObj != null) {
                    Object urlObj = getAccessibleObject(tmpObj, "a");
                    if (urlObj instanceof String) {
                        deepLinkUrl = (String) urlObj;
                    }
                    urlObj = getAccessibleObject(tmpObj, "b");
                    // This check tests only for null. If e gave "" and v.h gave nothing, pageUrl
                    // stays "" and q.b is ignored.
                    if (pageUrl == null && urlObj instanceof String) {
                        pageUrl = (String) urlObj;
                    }
                }

                return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                        adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                        AdProviderType.TT, buttonText, iconUrl, imgList, title,
                        description, null, pageUrl, deepLinkUrl, appName,
                        appDownloadUrl, appPackageName, null, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the nested ad object from field e and returns null if the field or its value is
     * missing. Title, description, button text and source come from fields m, l, n and s. App
     * values come from the ad object and then the p object, links from q, images from list h, and
     * ad_id from the JSON in t. No icon is ever set.
     */
    public static AdInfo parseTTSplashAd(AdSlot adSlot, TTSplashAd ttSplashAd) {
        if (adSlot == null || ttSplashAd == null) {
            return null;
        }

        try {
            String title = null;
            String desc = null;
            String buttonText = null;
            String source = null;

            String appName = null;
            String appPackageName = null;
            String appDownloadUrl = null;
            String deepLink = null;
            String pageUrl = null;

            Field f = getAccessibleField(ttSplashAd, "e");
            if (f == null) {
                return null;
            }
            Object adObj = f.get(ttSplashAd);
            if (adObj == null) {
                return null;
            }
            f = getAccessibleField(adObj, "m");
            if (f != null) {
                // The value is cast to String. Any other type throws ClassCastException, and the
                // whole method returns null through the catch.
                title = (String) f.get(adObj);
            }
            f = getAccessibleField(adObj, "l");
            if (f != null) {
                desc = (String) f.get(adObj);
            }
            f = getAccessibleField(adObj, "n");
            if (f != null) {
                buttonText = (String) f.get(adObj);
            }
            f = getAccessibleField(adObj, "s");
            if (f != null) {
                source = (String) f.get(adObj);
            }
            Object app = getAccessibleObject(adObj, "ad");
            if (app != null) {
                Object appObj = getAccessibleObject(app, "f");
                if (appObj instanceof String) {
                    appName = (String) appObj;
                }
                appObj = getAccessibleObject(app, "e");
                if (appObj instanceof String) {
                    appPackageName = (String) appObj;
                }
            }
            // appDownloadUrl has not been assigned yet, so this condition holds on every call and
            // the p object is always read.
            if (appDownloadUrl == null || appDownloadUrl.isEmpty()
                    || appName == null || appName.isEmpty()
                    || appPackageName == null || appPackageName.isEmpty()) {
                app = getAccessibleObject(adObj, "p");
                Object appObj;
                if (appName == null || appName.isEmpty()) {
                    // If p is null, getAccessibleObject returns null for each name, and the values
                    // found through ad are left unchanged.
                    appObj = getAccessibleObject(app, "b");
                    if (appObj instanceof String) {
                        appName = (String) appObj;
                    }
                }
                if (appPackageName == null || appPackageName.isEmpty()) {
                    appObj = getAccessibleObject(app, "c");
                    if (appObj instanceof String) {
                        appPackageName = (String) appObj;
                    }
                }

                // The download URL has no earlier source, so p.a is its only origin. It is taken
                // whenever it is a String.
                appObj = getAccessibleObject(app, "a");
                if (appObj instanceof String) {
                    appDownloadUrl = (String) appObj;
                }
            }

            // Fields a and b of q are cast to String and become the deep link and page URL. A null
            // q leaves both null.
            f = getAccessibleField(adObj, "q");
            if (f != null) {
                Object dpUrlsObj = f.get(adObj);
                if (dpUrlsObj != null) {
                    f = getAccessibleField(dpUrlsObj, "a");
                    if (f != null) {
                        deepLink = (String) f.get(dpUrlsObj);
                    }
                    f = getAccessibleField(dpUrlsObj, "b");
                    if (f != null) {
                        pageUrl = (String) f.get(dpUrlsObj);
                    }
                }
            }
            // Each item's field a is cast to String. Null items, missing fields and empty URLs are
            // skipped.
            f = getAccessibleField(adObj, "h");
            List<String> imgList = new ArrayList<>();
            if (f != null) {
                Object listObj = f.get(adObj);
                if (listObj instanceof List) {
                    List list = (List) listObj;
                    for (Object obj : list) {
                        if (obj != null) {
                            // f is reused inside the loop. The cache means items of the same class
                            // resolve field a by a map hit after the first lookup.
                            f = getAccessibleField(obj, "a");
                            if (f != null) {
                                String url = (String) f.get(obj);
                                if (!TextUtils.isEmpty(url)) {
                                    imgList.add(url);
                                }
                            }
                        }
                    }
                }
            }

            String adId = null;
            Object adInfoObj = getAccessibleObject(adObj, "t");
            if (adInfoObj instanceof String) {
                JSONObject adinfo = new JSONObject((String)adInfoObj);
                adId = adinfo.optString("ad_id");
            }

            // Splash results carry no icon, null for the field after the package name, and a score
            // of -1.
            return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                    adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                    AdProviderType.TT, buttonText, null, imgList, title,
                    desc, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, null, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static AdInfo parseTTNativeExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        if (adSlot == null || nativeExpressAd == null) {
            return null;
        }

        try {
            String adId = null;
            String pageUrl = null;
            String deepLink = null;
            Field f = getAccessibleField(nativeExpressAd, "c");
            if (f == null) {
                return null;
            }
            f.setAccessible(true);
            Object curAdObj = f.get(nativeExpressAd);
            // A null value in c is tolerated. adId, pageUrl and deepLink simply stay null, and
            // parsing continues with field a.
            if (curAdObj != null) {
                f = getAccessibleField(curAdObj, "q");
                if (f != null) {
                    // The inner try keeps a failure while reading q from losing the rest of the
                    // result. The deep link and page URL keep whatever was already read, and ad_id
                    // is still parsed.
                    try {
                        f.setAccessible(true);
                        Object dpUrlsObj = f.get(curAdObj);
                        if (dpUrlsObj != null) {
                            Field urlField = getAccessibleField(dpUrlsObj, "a");
                            if (urlField != null) {
                                urlField.setAccessible(true);
                                deepLink = (String) urlField.get(dpUrlsObj);
                            }
                            urlField = getAccessibleField(dpUrlsObj, "b");
                            if (urlField != null) {
                                urlField.setAccessible(true);
                                pageUrl = (String) urlField.get(dpUrlsObj);
                            }
                        }
                        // If q itself holds a String, it replaces any page URL. When it holds an
                        // object, its fields a and b were read above instead.
                        if (dpUrlsObj instanceof String) {
                            pageUrl = (String) dpUrlsObj;
                        }
                    } catch (Exception e) {}
                }
                Object adInfoObj = getAccessibleObject(curAdObj, "t");
                if (adInfoObj instanceof String) {
                    JSONObject adinfo = new JSONObject((String)adInfoObj);
                    adId = adinfo.optString("ad_id");
                }
            }

            JSONObject adnLayoutConfig = null;
            // Field a is required even when ad_id and the links are already known. Without it the
            // method returns null.
            f = getAccessibleField(nativeExpressAd, "a");
            if (f == null) {
                return null;
            }
            f.setAccessible(true);
            Object nativeExpressView = f.get(nativeExpressAd);
            if (nativeExpressView != null) {
                // The path a, then I, then f must end in a JSONObject. Any other value leaves
                // adnLayoutConfig null.
                Object nativeExpressContentView = getAccessibleObject(nativeExpressView, "I");
                if (nativeExpressContentView != null) {
                    curAdObj = getAccessibleObject(nativeExpressContentView, "f");
                    if (curAdObj instanceof JSONObject) {
                        adnLayoutConfig = (JSONObject) curAdObj;
                    }
                }
            }

            String buttonText = null;
            String icon = null;
            String title = null;
            String description = null;
            String source = null;

            String appName = null;
            String appDownloadUrl = null;
            String appPackageName = null;
            long score = -1;
            List<String> imgList = new ArrayList<>();

            // Without a config, an AdInfo is still returned with only the ad id and links, an
            // empty image list and a score of -1.
            if (adnLayoutConfig != null) {
                JSONObject creative = adnLayoutConfig.optJSONObject("creative");
                if (creative != null) {
                    buttonText = creative.optString("button_text");
                    icon = creative.optString("icon");

                    title = creative.optString("title");
                    description = creative.optString("description");
                    source = creative.optString("source");

                    JSONArray images = creative.optJSONArray("image");
                    if (images != null) {
                        for (int i = 0; i < images.length(); i++) {
                            JSONObject image = images.optJSONObject(i);
                            if (image != null) {
                                imgList.add(image.optString("url"));
                            }
                        }
                    }

                    JSONObject app = creative.optJSONObject("app");
                    if (app != null) {
                        appName = app.optString("app_name");
                        appDownloadUrl = app.optString("download_url");
                        appPackageName = app.optString("package_name");
                        score = app.optLong("score", -1);
                    }
                }
            }

            // "" is passed for the field after the package name, matching the creative route in
            // parseTTBannerAd.
            return new AdInfo(adSlot.getTrackingData().getRequestId(), adId,
                    adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(),
                    AdProviderType.TT, buttonText, icon, imgList, title,
                    description, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, "", score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
