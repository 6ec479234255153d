// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.constants.AdProviderType;

import java.util.List;

/**
 * What a provider could read out of a loaded ad, for the host's filters.
 */
public class AdInfo {
    private final String requestId;
    private final String adId;
    private final String ptgSlotId;
    private final int stype;
    private final String codeId;
    private final AdProviderType providerType;
    private final String buttonText;
    private final String icon;
    private final List<String> imgList;
    private final String title;
    private final String description;
    private final String source;
    private final String pageUrl;
    private final String deepLink;
    private final String appName;
    private final String appDownloadUrl;
    private final String appPackageName;
    private final String extra;
    private final long score;

    public AdInfo(String adId, String ptgSlotId, int stype, String codeId, AdProviderType providerType,
                  String buttonText, String icon, List<String> imgList, String title, String description,
                  String source, String pageUrl, String deepLink, String appName, String appDownloadUrl,
                  String appPackageName, String extra, long score) {
        this(null, adId, ptgSlotId, stype, codeId, providerType, buttonText, icon, imgList, title, description,
                source, pageUrl, deepLink, appName, appDownloadUrl, appPackageName, extra, score);
    }

    public AdInfo(String requestId, String adId, String ptgSlotId, int stype, String codeId,
                  AdProviderType providerType, String buttonText, String icon, List<String> imgList,
                  String title, String description, String source, String pageUrl, String deepLink,
                  String appName, String appDownloadUrl, String appPackageName, String extra, long score) {
        this.requestId = requestId;
        this.adId = adId;
        this.ptgSlotId = ptgSlotId;
        this.stype = stype;
        this.codeId = codeId;
        this.providerType = providerType;
        this.buttonText = buttonText;
        this.icon = icon;
        this.imgList = imgList;
        this.title = title;
        this.description = description;
        this.source = source;
        this.pageUrl = pageUrl;
        this.deepLink = deepLink;
        this.appName = appName;
        this.appDownloadUrl = appDownloadUrl;
        this.appPackageName = appPackageName;
        this.extra = extra;
        this.score = score;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public long getScore() {
        return score;
    }

    @Override
    public String toString() {
        return "AdInfo{requestId=" + requestId + ", adId=" + adId + ", ptgSlotId=" + ptgSlotId + ", stype=" + stype
                + ", codeId=" + codeId + ", provider=" + providerType + ", title=" + title + ", description="
                + description + ", buttonText=" + buttonText + ", icon=" + icon + ", images=" + imgList
                + ", source=" + source + ", pageUrl=" + pageUrl + ", deepLink=" + deepLink + ", appName=" + appName
                + ", appDownloadUrl=" + appDownloadUrl + ", appPackageName=" + appPackageName + ", extra=" + extra
                + ", score=" + score + "}";
    }
}
