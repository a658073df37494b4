/* Stand-in for the GroMore SDK: a native feed request; a load returns one GMNativeAd. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GMUnifiedNativeAd extends GMAdStandIn {
    private final List<String> loadInfo = new ArrayList<>();

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        super(adUnitId);
    }

    /**
     * Always one ad, ignoring the slot's requested count, where GroMore may return several.
     */
    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        load(error -> {
            loadInfo.add(adUnitId + ": " + error.code + " " + error.message);
            callback.onAdLoadedFail(error);
        }, () -> {
            loadInfo.add(adUnitId + ": loaded 1");
            callback.onAdLoaded(Collections.singletonList(new GMNativeAd(adUnitId)));
        });
    }

    public List<String> getAdLoadInfoList() {
        return loadInfo;
    }
}
