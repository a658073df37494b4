/* Stand-in for the GroMore SDK: a reward video; showing reports show, then the reward and the close. */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMAdStandIn {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing; after SHOW_MILLIS it always completes, rewards and closes, where GroMore's
     * video can be skipped or fail.
     */
    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        show(l::onRewardedAdShow, () -> {
            l.onVideoComplete();
            l.onRewardVerify(new RewardItem());
            l.onRewardedAdClosed();
        });
    }
}
