/* Stand-in for the GroMore SDK: a full-screen interstitial; showing reports show, then the close. */
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.GMAdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends GMAdStandIn {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullLoadFail, () -> {
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing and closes itself after SHOW_MILLIS; GroMore's ad stays up until the user
     * closes it.
     */
    public void showAd(Activity activity) {
        GMInterstitialFullAdListener l = listener;
        show(l::onInterstitialFullShow, () -> {
            l.onVideoComplete();
            l.onInterstitialFullClosed();
        });
    }
}
