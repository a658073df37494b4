/* Stand-in for the GroMore SDK: the eCPM of a loaded ad; the price is a number string. */
package com.bytedance.msdk.api.v2;

public class GMAdEcpmInfo {
    private final String adUnitId;

    public GMAdEcpmInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fixed here; GroMore reports the ad's real eCPM.
     */
    public String getPreEcpm() {
        return "100.00";
    }

    public String getAdNetworkPlatformName() {
        return "stand-in";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }
}
