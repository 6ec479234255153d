// Stand-in for the host ad SDK, which loads this plug-in (see README): only what the plug-in calls.
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.config.PtgConfig;
import com.torvalia.adsdk.lib.tracking.TrackingData;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request as the host builds it for a provider.
 */
public class AdSlot {
    private String ptgSlotID;
    private int stype;
    private String codeId;
    private int adCount = 1;
    private float expressViewWidth;
    private float expressViewHeight;
    private String rewardName;
    private int rewardAmount;
    private final List<PtgConfig> configs = new ArrayList<>();
    private TrackingData trackingData = new TrackingData(null);
    private DispatchPolicyCustomerItem dispatchPolicyCustomerItem = new DispatchPolicyCustomerItem(new ArrayList<>());

    private AdSlot() {
    }

    public String getPtgSlotID() {
        return ptgSlotID;
    }

    public int getStype() {
        return stype;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewWidth() {
        return expressViewWidth;
    }

    public float getExpressViewHeight() {
        return expressViewHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    /**
     * The first config the app gave that is of the asked type, or null.
     */
    public PtgConfig getConfig(Class<?> type) {
        for (PtgConfig config : configs) {
            if (type.isInstance(config)) {
                return config;
            }
        }
        return null;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public DispatchPolicyCustomerItem getDispatchPolicyCustomerItem() {
        return dispatchPolicyCustomerItem;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotID(String ptgSlotID) {
            slot.ptgSlotID = ptgSlotID;
            return this;
        }

        public Builder setStype(int stype) {
            slot.stype = stype;
            return this;
        }

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setReward(String rewardName, int rewardAmount) {
            slot.rewardName = rewardName;
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder addConfig(PtgConfig config) {
            slot.configs.add(config);
            return this;
        }

        public Builder setRequestId(String requestId) {
            slot.trackingData = new TrackingData(requestId);
            return this;
        }

        public Builder setVpTrackingUrls(List<String> vpTrackingUrls) {
            slot.dispatchPolicyCustomerItem = new DispatchPolicyCustomerItem(vpTrackingUrls);
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
