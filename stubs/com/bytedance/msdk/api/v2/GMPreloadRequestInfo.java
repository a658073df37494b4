/* Stand-in for the GroMore SDK: a preload request (slot and unit ids); the stand-in does not preload. */
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMPreloadRequestInfo {
    public final GMAdSlotRewardVideo adSlot;
    public final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotRewardVideo adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = adUnitIds;
    }
}
