/* Stand-in for the GroMore SDK: a splash ad; showing puts a plain view into the container, then dismisses. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd extends GMAdStandIn {
    private final Activity activity;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
        this.activity = activity;
    }

    public void loadAd(GMAdSlotSplash slot, Object networkRequestInfo, GMSplashAdLoadCallback callback) {
        load(callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a plain dark-gray view instead of an ad and dismisses it after SHOW_MILLIS; GroMore
     * shows a real ad that can be skipped or clicked.
     */
    public void showAd(ViewGroup container) {
        View adView = new View(container.getContext());
        adView.setBackgroundColor(Color.DKGRAY);
        container.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        show(() -> {
            if (listener != null) listener.onAdShow();
        }, () -> {
            container.removeView(adView);
            if (listener != null) listener.onAdDismiss();
        });
    }
}
