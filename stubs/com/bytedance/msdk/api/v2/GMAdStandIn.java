/* Stand-in for the GroMore SDK: what every ad type shares - load and cache on the main looper, one show, destroy. */
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

public abstract class GMAdStandIn {
    /** How long a shown ad stays up before the user closes it. */
    public static final long SHOW_MILLIS = 3000;

    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    protected GMAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Posts the load's outcome: onFail with an AdError, or cached (ready) then onLoaded. */
    protected void load(java.util.function.Consumer<AdError> onFail, Runnable onLoaded) {
        handler.post(() -> {
            if (GMMediationAdSdk.loadsFail()) {
                onFail.accept(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
            } else {
                ready = true;
                onLoaded.run();
            }
        });
    }

    /** Posts show at once and close after SHOW_MILLIS; an ad shows once. */
    protected void show(Runnable onShow, Runnable onClose) {
        ready = false;
        handler.post(onShow);
        handler.postDelayed(onClose, SHOW_MILLIS);
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public void destroy() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }
}
