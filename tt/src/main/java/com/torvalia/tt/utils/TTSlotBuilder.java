package com.torvalia.tt.utils;

import com.torvalia.adsdk.lib.model.AdSlot;

public class TTSlotBuilder {
    private TTSlotBuilder() {
    }

    /**
     * The TT slot for a host slot: its code id, ad count and express view size.
     */
    public static com.bytedance.sdk.openadsdk.AdSlot buildExpressSlot(AdSlot adSlot) {
        return new com.bytedance.sdk.openadsdk.AdSlot.Builder()
                .setCodeId(adSlot.getCodeId())
                .setAdCount(adSlot.getAdCount())
                .setExpressViewAcceptedSize(adSlot.getExpressViewWidth(), adSlot.getExpressViewHeight())
                .build();
    }
}
