/*
 * Turns TTNativeExpressAd, TTRewardVideoAd and TTSplashAd objects into the library's AdInfo by
 * reading their non-public fields through reflection and, where a field holds JSON, reading named
 * keys from it. Each parser follows chains of field names given as plain strings. The static
 * helpers resolve each link with getDeclaredField on the runtime class and cache the resolved
 * Field in one static map shared by all instances and threads. They return null instead of
 * throwing when a link is missing. The reward and interaction parsers try a JSON-backed chain
 * first and then a field-by-field path, while the banner parser falls back to
 * parseTTNativeExpressAd.
 */
package com.torvalia.tt.parser;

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
 * Holds no instance state; all caching lives in the static field pool, so any instance behaves the
 * same as any other.
 */
public class TTAdParserImp implements TTAdParser {

    /**
     * The default parser that TTAdParserUtils creates; the field helpers below stay static.
     */
    public TTAdParserImp(){
    }

    /**
     * 取得field字段中缓存池
     */
    private static final Map<String, Field> sFieldPool = new HashMap<String, Field>();

    /**
     * 调用可被访问性对象多层级的字段
     */
    private static Object getAccessibleObject(Object obj, String... fields) {
        // Walks the names left to right, feeding each resolved value into the next lookup; for
        // (ad, "d", "n", "b") it reads ad.d, then that value's n, then that value's b. Once a link
        // yields null the remaining names are skipped and null comes back; with no names the input
        // object itself is returned.
        Object returnObj = obj;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            if (returnObj != null) {
                // A single String argument binds to the fixed-arity overload below, since Java
                // prefers it over the varargs form, so there is no recursion into this method.
                returnObj = getAccessibleObject(returnObj, field);
            }
        }
        return returnObj;
    }

    /**
     * 调用可被访问性对象单层级的字段
     */
    private static Object getAccessibleObject(Object obj, String fieldName) {
        Field field = null;
        try {
            if (obj != null && !TextUtils.isEmpty(fieldName)) {
                // The cache key joins the runtime class name and the field name with an
                // underscore, so the same name on different classes gets separate entries;
                // getDeclaredField never finds inherited fields, so those always miss.
                String key = obj.getClass().getName() + "_" + fieldName;
                // The lock covers only the map read and write, not the reflective lookup, so two
                // threads missing the same key may both resolve it; the later put just replaces an
                // equivalent Field.
                synchronized (sFieldPool) {
                    field = sFieldPool.get(key);
                }
                if (field == null) {
                    try {
                        // A missing field throws here and is swallowed without a trace; misses are
                        // not cached, so every later call for that name repeats the lookup.
                        field = obj.getClass().getDeclaredField(fieldName);
                        field.setAccessible(true);
                        if (field != null) {
                            synchronized (sFieldPool) {
                                sFieldPool.put(key, field);
                            }
                        }
                    } catch (Exception ex) {

                    }
                }
            }
            // Failures while reading the value fall to the outer catch, which prints the trace and
            // returns null, so callers only ever see a value or null.
            if (field != null) {
                return field.get(obj);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调用可被访问性对象的单层级的字段（返回对象的Field）
     */
    private static Field getAccessibleField(Object obj, String fieldName) {
        // Shares the cache and key format with the value reader but hands back the Field itself,
        // leaving callers to read and cast the value; null means obj was null, the name was empty,
        // or the class declares no such field.
        Field field = null;
        if (obj != null && !TextUtils.isEmpty(fieldName)) {
            String key = obj.getClass().getName() + "_" + fieldName;
            synchronized (sFieldPool) {
                field = sFieldPool.get(key);
            }
            if (field == null) {
                try {
                    field = obj.getClass().getDeclaredField(fieldName);
                    field.setAccessible(true);
                    if (field != null) {
                        synchronized (sFieldPool) {
                            sFieldPool.put(key, field);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }
        return field;
    }

    /**
     * 解析TTBannerAd的广告
     */
    public AdInfo parseTTBannerAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        // A null slot or ad returns null at once; otherwise the result is either the JSON-backed
        // AdInfo built below or whatever parseTTNativeExpressAd returns.
        if (adSlot != null && nativeExpressAd != null) {
            try {
                String pageUrl = null, deepLink = null, adId = null;
                // The value at chain b, b, h, k is treated as a JSON string whose ad_id key
                // becomes the ad id; a malformed string throws JSONException and sends control to
                // the fallback.
                Object adInfoObj = getAccessibleObject(nativeExpressAd, "b", "b", "h", "k");
                if (adInfoObj instanceof String) {
                    JSONObject adInfoJson = new JSONObject((String) adInfoObj);
                    adId = adInfoJson.optString("ad_id");
                }

                // Page URL and deep link are read from the object reached through d then n, taking
                // b and a respectively; a non-string value leaves either one null.
                Object pageUrlObj = getAccessibleObject(nativeExpressAd, "d", "n", "b");
                if (pageUrlObj instanceof String) {
                    pageUrl = (String) pageUrlObj;
                }
                Object deepLinkObj = getAccessibleObject(nativeExpressAd, "d", "n", "a");
                if (deepLinkObj instanceof String) {
                    deepLink = (String) deepLinkObj;
                }


                // This method builds its own result only when chain b, b, h, r holds a JSONObject;
                // any other value, including null, drops through to the fallback call.
                Object config = getAccessibleObject(nativeExpressAd, "b", "b", "h", "r");
                if (config instanceof JSONObject) {

                    String buttonText = null, icon = null, title = null, description = null, source = null;
                    String appName = null, appDownloadUrl = null, appPackageName = null;
                    long score = -1;
                    List<String> imgList = new ArrayList<String>();
                    JSONObject renderConfig = (JSONObject) config;
                    if (renderConfig != null) {
                        // Keys are read with optString, so a creative without, say, title yields
                        // an empty string rather than null; with no creative object every text
                        // field stays null and the image list stays empty.
                        JSONObject creative = renderConfig.optJSONObject("creative");
                        if (creative != null) {
                            buttonText = creative.optString("button_text");
                            icon = creative.optString("icon");
                            title = creative.optString("title");
                            description = creative.optString("description");
                            source = creative.optString("source");
                            JSONArray images = creative.optJSONArray("image");
                            if (images != null) {
                                // Every image object's url is added even when empty, unlike the
                                // reward and interaction parsers, which skip empty urls.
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
                                // score stays -1 when the app object or its score key is missing,
                                // and optLong also gives -1 for a value it cannot convert to a
                                // number.
                                score = app.optLong("score", -1);
                            }
                        }
                    }

                    // Slot id, type and code id come from the AdSlot and the provider is fixed to
                    // TT; this path passes an empty string in the argument before score, where the
                    // reward, interaction and splash parsers pass null.
                    return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, icon, imgList, title, description, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, "", score);
                }
            } catch (Exception e) {
                // A malformed JSON string or a reflection failure is printed and then handled by
                // the fallback below rather than ending in null.
                e.printStackTrace();
            }

            // Reached when the render config was not a JSONObject or something threw; the fallback
            // reads the same ad through fields c and a instead.
            return parseTTNativeExpressAd(adSlot, nativeExpressAd);
        }
        return null;
    }


    /**
     * 解析TTRewardVideoAd的广告
     */
    public AdInfo parseTTRewardVideoAd(AdSlot adSlot, TTRewardVideoAd rewardVideoAd) {
        if (adSlot != null && rewardVideoAd != null) {
            try {
                // First path: chain e, i, j must hold a JSONObject whose
                // open_ad_sdk_download_extra object contains material_meta.
                Object config = getAccessibleObject(rewardVideoAd, "e", "i", "j");
                if (config instanceof JSONObject) {
                    // If either nested object is missing, optJSONObject returns null and the
                    // chained call throws NullPointerException; the catch at the end prints it and
                    // the method returns null without trying the field path.
                    JSONObject json = ((JSONObject) config).optJSONObject("open_ad_sdk_download_extra").optJSONObject("material_meta");

                    String title = json.optString("title");
                    String description = json.optString("description");
                    String buttonText = json.optString("button_text");
                    String appName = null, appPackageName = null, appDownloadUrl = null, deepLinkUrl = null, pageUrl = null, iconUrl = null, adId = null;
                    List<String> imgList = new ArrayList<String>();

                    JSONObject appInfo = json.optJSONObject("app");
                    if (appInfo != null) {
                        appName = appInfo.optString("app_name");
                        appPackageName = appInfo.optString("package_name");
                        appDownloadUrl = appInfo.optString("download_url");
                    }
                    JSONObject deepLinkInfo = json.optJSONObject("deep_link");
                    if (deepLinkInfo != null) {
                        deepLinkUrl = deepLinkInfo.optString("deeplink_url");
                    }

                    // target_url is read straight from material_meta, so it is an empty string
                    // rather than null when the key is absent.
                    pageUrl = json.optString("target_url");

                    JSONObject iconInfo = json.optJSONObject("icon");
                    if (iconInfo != null) {
                        iconUrl = iconInfo.optString("url");
                    }

                    // Image urls are added in array order, skipping empty ones, and a non-empty
                    // video_url is appended last; for two images and a video the list holds three
                    // entries with the video at index 2.
                    JSONArray imgInfo = json.optJSONArray("image");
                    if (imgInfo != null) {
                        for (int i = 0; i < imgInfo.length(); i++) {
                            JSONObject imgJson = imgInfo.optJSONObject(i);
                            if (imgJson != null) {
                                String imgUrl = imgJson.optString("url");
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    imgList.add(imgUrl);
                                }
                            }
                        }
                    }

                    JSONObject video = json.optJSONObject("video");
                    if (video != null) {
                        String videoUrl = video.optString("video_url");
                        if (!TextUtils.isEmpty(videoUrl)) {
                            imgList.add(videoUrl);
                        }
                    }
                    // On this path ad_id comes from material_meta itself rather than from a
                    // separate JSON string as on the field path.
                    adId = json.optString("ad_id");
                    // Source and the argument before score are null and score is -1 here, since
                    // material_meta is not read for them.
                    return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, iconUrl, imgList, title, description, null, pageUrl, deepLinkUrl, appName, appDownloadUrl, appPackageName, null, -1);

                }


                //   兼容处理
                Object obj = getAccessibleObject(rewardVideoAd, "b");
                // Field path, used when the JSON chain did not hold a JSONObject: every value
                // below is read from the object at field b and converted with toString, so any
                // non-null type is accepted.
                if (obj != null) {
                    String title = null, description = null, buttonText = null, appName = null, appPackageName = null, appDownloadUrl = null, deepLinkUrl = null, pageUrl = null, iconUrl = null, adId = null;

                    List<String> imgList = new ArrayList<String>();

                    // Title, description, button text and page URL come from fields j, i, k and d;
                    // icon, app data and deep link are never set on this path and stay null.
                    Object titleObj = getAccessibleObject(obj, "j");
                    if (titleObj != null) {
                        title = titleObj.toString();
                    }
                    Object descObj = getAccessibleObject(obj, "i");
                    if (descObj != null) {
                        description = descObj.toString();
                    }
                    Object btnObj = getAccessibleObject(obj, "k");
                    if (btnObj != null) {
                        buttonText = btnObj.toString();
                    }
                    Object pageObj = getAccessibleObject(obj, "d");
                    if (pageObj != null) {
                        pageUrl = pageObj.toString();
                    }

                    // Field e must be a List; each non-null element contributes its own a value,
                    // in list order.
                    Object imgsObj = getAccessibleObject(obj, "e");
                    if (imgsObj instanceof List) {
                        int size = ((List) imgsObj).size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                Object imgObj = ((List) imgsObj).get(i);
                                if (imgObj != null) {
                                    Object urlObj = getAccessibleObject(imgObj, "a");
                                    if (urlObj != null) {
                                        imgList.add(urlObj.toString());
                                    }
                                }
                            }
                        }
                    }

                    // Values f and g of field v are appended after the list images, and v's h
                    // fills the page URL only when d gave null or an empty string.
                    Object imgs2Obj = getAccessibleObject(obj, "v");
                    if (imgs2Obj != null) {
                        Object url1Obj = getAccessibleObject(imgs2Obj, "f");
                        if (url1Obj != null) {
                            imgList.add(url1Obj.toString());
                        }
                        Object url2Obj = getAccessibleObject(imgs2Obj, "g");
                        if (url2Obj != null) {
                            imgList.add(url2Obj.toString());
                        }
                        if (TextUtils.isEmpty(pageUrl)) {
                            Object page2Obj = getAccessibleObject(imgs2Obj, "h");
                            if (page2Obj != null) {
                                pageUrl = page2Obj.toString();
                            }
                        }
                    }

                    // Field q is parsed as a JSON string for ad_id; a malformed string throws
                    // JSONException and the method returns null via the catch.
                    Object adInfoObj = getAccessibleObject(obj, "q");
                    if (adInfoObj instanceof String) {
                        JSONObject adInfoJson = new JSONObject((String) adInfoObj);
                        adId = adInfoJson.optString("ad_id");
                    }
                    return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, iconUrl, imgList, title, description, null, pageUrl, deepLinkUrl, appName, appDownloadUrl, appPackageName, null, -1);


                }
            } catch (Exception ex) {
                // Prints any reflection, cast or JSON failure; the method then returns null, as it
                // also does when field b is null.
                ex.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 解析TTInteractionExpressAd的广告
     */
    public AdInfo parseTTInteractionExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        if (adSlot != null && nativeExpressAd != null) {
            try {
                // Same two-path structure as parseTTRewardVideoAd, with chain j, i, j in place of
                // e, i, j; a missing open_ad_sdk_download_extra or material_meta object again
                // throws into the catch and returns null without trying the field path.
                Object config = getAccessibleObject(nativeExpressAd, "j", "i", "j");
                if (config instanceof JSONObject) {
                    JSONObject json = ((JSONObject) config).optJSONObject("open_ad_sdk_download_extra").optJSONObject("material_meta");


                    String title = json.optString("title");
                    String description = json.optString("description");
                    String buttonText = json.optString("button_text");

                    JSONObject appInfo = json.optJSONObject("app");
                    String appName = null, appPackageName = null, appDownloadUrl = null, deepLinkUrl = null, pageUrl = null, iconUrl = null, adId = null;
                    if (appInfo != null) {
                        appName = appInfo.optString("app_name");
                        appPackageName = appInfo.optString("package_name");
                        appDownloadUrl = appInfo.optString("download_url");
                    }
                    JSONObject deepLinkInfo = json.optJSONObject("deep_link");
                    if (deepLinkInfo != null) {
                        deepLinkUrl = deepLinkInfo.optString("deeplink_url");
                    }

                    pageUrl = json.optString("target_url");

                    JSONObject iconInfo = json.optJSONObject("icon");
                    if (iconInfo != null) {
                        iconUrl = iconInfo.optString("url");
                    }


                    List<String> imgList = new ArrayList<String>();
                    JSONArray imgInfo = json.optJSONArray("image");
                    if (imgInfo != null) {
                        for (int i = 0; i < imgInfo.length(); i++) {
                            JSONObject imgJson = imgInfo.optJSONObject(i);
                            if (imgJson != null) {
                                String imgUrl = imgJson.optString("url");
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    imgList.add(imgUrl);
                                }
                            }
                        }
                    }

                    JSONObject video = json.optJSONObject("video");
                    if (video != null) {
                        String videoUrl = video.optString("video_url");
                        if (!TextUtils.isEmpty(videoUrl)) {
                            imgList.add(videoUrl);
                        }
                    }

                    // Because material_meta is read with optString, absent text keys arrive as
                    // empty strings, while app, deep link and icon values stay null when their
                    // objects are missing.
                    adId = json.optString("ad_id");
                    return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, iconUrl, imgList, title, description, null, pageUrl, deepLinkUrl, appName, appDownloadUrl, appPackageName, null, -1);


                }

                //   兼容处理
                Object obj = getAccessibleObject(nativeExpressAd, "d");
                // Field path keyed off field d of the ad, read the same way as the reward
                // fallback: j, i, k and d for text and page URL, e and v for images, q for the ad
                // id JSON.
                if (obj != null) {
                    String title = null, description = null, buttonText = null, appName = null, appPackageName = null, appDownloadUrl = null, deepLinkUrl = null, pageUrl = null, iconUrl = null, adId = null;


                    List<String> imgList = new ArrayList<String>();

                    Object titleObj = getAccessibleObject(obj, "j");
                    if (titleObj != null) {
                        title = titleObj.toString();
                    }
                    Object descObj = getAccessibleObject(obj, "i");
                    if (descObj != null) {
                        description = descObj.toString();
                    }
                    Object btnObj = getAccessibleObject(obj, "k");
                    if (btnObj != null) {
                        buttonText = btnObj.toString();
                    }
                    Object pageObj = getAccessibleObject(obj, "d");
                    if (pageObj != null) {
                        pageUrl = pageObj.toString();
                    }

                    Object imgsObj = getAccessibleObject(obj, "e");
                    if (imgsObj instanceof List) {
                        int size = ((List) imgsObj).size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                Object imgObj = ((List) imgsObj).get(i);
                                if (imgObj != null) {
                                    Object urlObj = getAccessibleObject(imgObj, "a");
                                    if (urlObj != null) {
                                        imgList.add(urlObj.toString());
                                    }
                                }
                            }
                        }
                    }

                    Object imgs2Obj = getAccessibleObject(obj, "v");
                    if (imgs2Obj != null) {
                        Object url1Obj = getAccessibleObject(imgs2Obj, "f");
                        if (url1Obj != null) {
                            imgList.add(url1Obj.toString());
                        }
                        Object url2Obj = getAccessibleObject(imgs2Obj, "g");
                        if (url2Obj != null) {
                            imgList.add(url2Obj.toString());
                        }
                        // The page URL from h only replaces a null or empty d value, so a
                        // non-empty d always wins.
                        if (TextUtils.isEmpty(pageUrl)) {
                            Object page2Obj = getAccessibleObject(imgs2Obj, "h");
                            if (page2Obj != null) {
                                pageUrl = page2Obj.toString();
                            }
                        }
                    }

                    Object adInfoObj = getAccessibleObject(obj, "q");
                    if (adInfoObj instanceof String) {
                        JSONObject adInfoJson = new JSONObject((String) adInfoObj);
                        adId = adInfoJson.optString("ad_id");
                    }
                    return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, iconUrl, imgList, title, description, null, pageUrl, deepLinkUrl, appName, appDownloadUrl, appPackageName, null, -1);

                }
            } catch (Exception ex) {
                // Any failure on either path is printed and the method returns null; null is also
                // returned when neither the JSON chain nor field d yields anything.
                ex.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 解析TTSplashAd的广告
     */
    public AdInfo parseTTSplashAd(AdSlot adSlot, TTSplashAd ttSplashAd) {
        if (adSlot != null && ttSplashAd != null) {
            try {
                String pageUrl = null, deepLink = null;
                String title = null, desc = null, buttonText = null, source = null;
                String appName = null, appDownloadUrl = null, appPackageName = null;

                // Unlike the other parsers, this one fetches Field objects and reads them itself;
                // a missing e field or a null e value returns null, while a missing inner field
                // just leaves its value null.
                Field eField = getAccessibleField(ttSplashAd, "e");
                if (eField != null) {
                    Object eObj = eField.get(ttSplashAd);
                    if (eObj != null) {

                        Field titleField = getAccessibleField(eObj, "i");
                        if (titleField != null) {
                            // Each value is cast to String; a non-string value throws
                            // ClassCastException and the whole method returns null via the catch.
                            title = (String) titleField.get(eObj);
                        }

                        Field descField = getAccessibleField(eObj, "j");
                        if (descField != null) {
                            desc = (String) descField.get(eObj);
                        }
                        Field buttonTextField = getAccessibleField(eObj, "k");
                        if (buttonTextField != null) {
                            buttonText = (String) buttonTextField.get(eObj);
                        }
                        Field sourceField = getAccessibleField(eObj, "p");
                        if (sourceField != null) {
                            source = (String) sourceField.get(eObj);
                        }

                        // App name, download URL and package name come from b, a and c of the
                        // object at m.
                        Field mField = getAccessibleField(eObj, "m");
                        if (mField != null) {
                            Object mObj = mField.get(eObj);
                            if (mObj != null) {
                                Field appNameField = getAccessibleField(mObj, "b");
                                if (appNameField != null) {
                                    appName = (String) appNameField.get(mObj);
                                }
                                Field appDownloadUrlField = getAccessibleField(mObj, "a");
                                if (appDownloadUrlField != null) {
                                    appDownloadUrl = (String) appDownloadUrlField.get(mObj);
                                }
                                Field appPackageNameField = getAccessibleField(mObj, "c");
                                if (appPackageNameField != null) {
                                    appPackageName = (String) appPackageNameField.get(mObj);
                                }
                                // M is read from eObj, not mObj, and only when m is non-null; a
                                // value found through n below replaces it.
                                Field deepLinkField = getAccessibleField(eObj, "M");
                                if (deepLinkField != null) {
                                    deepLink = (String) deepLinkField.get(eObj);
                                }
                            }
                        }
                        // When n exists and declares a, its a value overwrites any deep link from
                        // M even if that value is null, and its b supplies the page URL; for
                        // example, if M holds a link and n.a holds null, deepLink ends as null.
                        Field nField = getAccessibleField(eObj, "n");
                        if (nField != null) {
                            Object nObj = nField.get(eObj);
                            if (nObj != null) {
                                Field deepLinkField = getAccessibleField(nObj, "a");
                                if (deepLinkField != null) {
                                    deepLink = (String) deepLinkField.get(nObj);
                                }
                                Field pageUrlField = getAccessibleField(nObj, "b");
                                if (pageUrlField != null) {
                                    pageUrl = (String) pageUrlField.get(nObj);
                                }
                            }
                        }
                        List<String> inputImgs = new ArrayList<String>();

                        // Image sources come from field a of each non-null element of list e,
                        // skipping empty strings; a non-list e leaves the list empty.
                        Field imgListField = getAccessibleField(eObj, "e");
                        if (imgListField != null) {
                            Object imgListObj = imgListField.get(eObj);
                            if (imgListObj instanceof List) {
                                List list = (List) imgListObj;
                                for (Object img : list) {
                                    if (img != null) {
                                        Field srcField = getAccessibleField(img, "a");
                                        if (srcField != null) {
                                            String src = (String) srcField.get(img);
                                            if (!TextUtils.isEmpty(src)) {
                                                inputImgs.add(src);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                        String adId = null;
                        // ad_id is parsed from the JSON string at q; getAccessibleObject fits here
                        // because it already returns null for a missing field.
                        Object adInfoObj = getAccessibleObject(eObj, "q");
                        if (adInfoObj instanceof String) {
                            JSONObject adInfoJson = new JSONObject((String) adInfoObj);
                            adId = adInfoJson.optString("ad_id");
                        }
                        // The icon argument is always null on this path and score is -1.
                        return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, null, inputImgs, title, desc, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, null, -1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解析TTNativeExpressAd的广告
     */
    public AdInfo parseTTNativeExpressAd(AdSlot adSlot, TTNativeExpressAd nativeExpressAd) {
        if (adSlot != null && nativeExpressAd != null) {
            try {
                String pageUrl = null, deepLink = null;
                String adId = null;
                // Field c is required: if the ad's class declares no c, the method returns null
                // before reading anything, while a declared c whose value is null still continues
                // to the render-config step.
                Field cField = getAccessibleField(nativeExpressAd, "c");
                if (cField == null) {
                    return null;
                }
                cField.setAccessible(true);
                Object cObj = cField.get(nativeExpressAd);
                if (cObj != null) {
                    // Deep link and page URL are read from a and b of the object stored in c's n.
                    Field nField = getAccessibleField(cObj, "n");
                    if (nField != null) {
                        nField.setAccessible(true);
                        Object nObj = nField.get(cObj);
                        if (nObj != null) {
                            Field deepLinkField = getAccessibleField(nObj, "a");
                            if (deepLinkField != null) {
                                deepLinkField.setAccessible(true);
                                deepLink = (String) deepLinkField.get(nObj);
                            }
                            Field pageUrlField = getAccessibleField(nObj, "b");
                            if (pageUrlField != null) {
                                pageUrlField.setAccessible(true);
                                pageUrl = (String) pageUrlField.get(nObj);
                            }
                        }
                        // When n holds a String itself, that string is taken as the page URL,
                        // replacing anything read above.
                        if (nObj instanceof String) {
                            pageUrl = (String) nObj;
                        }
                    }

                    // The ad id comes from the JSON string at c's q, as on the other field paths;
                    // a malformed string throws and the method returns null.
                    Object adInfoObj = getAccessibleObject(cObj, "q");
                    if (adInfoObj instanceof String) {
                        JSONObject adInfoJson = new JSONObject((String) adInfoObj);
                        adId = adInfoJson.optString("ad_id");
                    }
                }

                JSONObject renderConfig = null;

                // Field a is also required; without it the method returns null even if c already
                // supplied links or an ad id.
                Field aField = getAccessibleField(nativeExpressAd, "a");
                if (aField != null) {
                    aField.setAccessible(true);
                    Object nativeExpressView = aField.get(nativeExpressAd);
                    if (nativeExpressView != null) {
                        // The render config sits at a, h, r and is used only when it is a
                        // JSONObject; otherwise the result carries just the ad id, page URL and
                        // deep link, with an empty image list and score -1.
                        Object hObj = getAccessibleObject(nativeExpressView, "h");
                        if (hObj != null) {
                            Object rObj = getAccessibleObject(hObj, "r");
                            if (rObj instanceof JSONObject) {
                                renderConfig = (JSONObject) rObj;
                            }
                        }
                    }
                } else {
                    return null;
                }

                String buttonText = null, icon = null, title = null, description = null, source = null;
                String appName = null, appDownloadUrl = null, appPackageName = null;
                long score = -1;
                List<String> imgList = new ArrayList<String>();
                if (renderConfig != null) {
                    // Parsed the same way as in parseTTBannerAd, including adding image urls
                    // without an emptiness check, so banner results have the same shape whichever
                    // path produced them.
                    JSONObject creative = renderConfig.optJSONObject("creative");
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
                // Like the JSON path of parseTTBannerAd, this passes an empty string before score
                // and a score that may come from the app object.
                return new AdInfo(adId, adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), AdProviderType.TT, buttonText, icon, imgList, title, description, source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, "", score);

            } catch (Exception e) {
                // Reflection, cast and JSON failures are printed and turn into a null result,
                // which is also what parseTTBannerAd returns when its own path had already failed.
                e.printStackTrace();
            }
        }
        return null;
    }
}
