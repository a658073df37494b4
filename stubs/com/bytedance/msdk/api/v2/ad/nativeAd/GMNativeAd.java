/* Stand-in for the GroMore SDK: one native feed ad with plain texts and an eCPM. */
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

public class GMNativeAd {
    private final String adUnitId;

    public GMNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed texts here; GroMore's come from the loaded ad.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Stand-in native ad";
    }

    public String getSource() {
        return "stand-in";
    }

    public String getActionText() {
        return "View";
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }
}
