/*
 * Requests a full-screen interstitial through the mediation SDK once its config is ready, and
 * shows it as soon as it is cached while a timeout window is open. init skips loading for VIP
 * users and reports onAdClose at once; otherwise loadAd opens the window by posting
 * timeoutRunnable on a main-looper Handler. Each load failure posts reloadRunnable 5 s later,
 * which calls reloadAd only while requestTimedOut is false. When the ad shows, both runnables are
 * removed and the fill time and eCPM go to AnalyticsTracker; the listener gets onAdShow,
 * onAdClose, or onShowFail if the window closes with nothing cached.
 */
package ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import java.util.HashMap;
import java.util.Map;

import ad.callback.AdListener;

import analytics.tracking.AnalyticsTracker;

import app.login.KeyValueStore;
import app.login.LogHelper;

/**
 * Loads a full-screen interstitial and shows it as soon as it is cached, within a window of
 * timeoutMillis. Failed loads are retried every 5 s while the window is open.
 */
public class InterstitialAdManager {
    public Activity activity;
    public GMInterstitialFullAd interstitialAd;
    public AdListener callback;
    /**
     * Length of the show window in ms. For example, a load failing at 1 s retries at 6 s, and a
     * retry that fires after 20 s finds requestTimedOut true and does nothing.
     */
    public long timeoutMillis = 20000;


    public String adUnitId;
    public String placementId;
    public String userId;
    /**
     * True means no window is open. It starts true so the first loadAd opens a window, and retries
     * inside it see false and post no second timeout. onRequestTimeout sets it back to true, so
     * the next loadAd opens a fresh window.
     */
    public boolean requestTimedOut = true;

    public InterstitialAdManager(Activity activity, AdListener callback) {
        this.activity = activity;
        this.callback = callback;
        // The timeout, reload and show-retry runnables are all posted here, so they run on the
        // main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Registered when the mediation config is not loaded yet; it loads with the stored userId and
     * adUnitId, so init must have set them first.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(userId,adUnitId);
        }
    };
    public long requestStartTime = 0;
    /**
     * Set in onInterstitialFullAdLoad and subtracted in onInterstitialFullShow to get the fill
     * time.
     */
    public long loadSuccessTime = 0;
    /**
     * Cleared at the start of each loadAd and set on cache; onRequestTimeout reads it to decide
     * whether to report onShowFail.
     */
    public boolean loaded = false;


    /**
     * The ids are stored first because configCallback, reloadAd and the analytics getters read
     * these fields later. A stored is_vip flag skips the ad and goes straight to onAdClose.
     */
    public void init(String userId,String adUnitId,String placementId) {

        this.userId = userId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;


        if (KeyValueStore.getInstance().getBoolean("is_vip")) {
            callback.onAdClose();
            } else {
            if (GMMediationAdSdk.configLoadSuccess()) {
                loadAd(userId,adUnitId);
            } else {
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }

        }



    }

    public void reloadAd() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(userId,adUnitId);
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }


    public final void loadAd(String userId,String adUnitId) {
        // Each call replaces the ad object, destroying the previous one first, so showCachedAd
        // always works on the newest request.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new GMInterstitialFullAd(activity, adUnitId);
        Map<String, Object> customData = new HashMap<>();
        customData.put("CUSTOM_DATA_KEY_GDT", "gdt custom data");


        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600) //期望模板渲染的view大小
                .setVolume(0.2F)
                .setUserID(userId)
                .setOrientation(1) // 期望视频播放的方向为竖屏
                .setBidNotify(true)  // 是否开启bidding
                .build();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // A window is opened only when none is open, so a retry keeps the original deadline rather
        // than extending it.
        if (requestTimedOut) {
            requestTimedOut = false;
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
        //开始加载广告
        requestStartTime = System.currentTimeMillis();
        loaded = false;
        AnalyticsTracker.trackAdRequest(getAdUnitId(),getPlacementId(), requestStartTime);
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                //插屏全屏视频广告加载回调
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronInterstitialFullAdLoad");
                // 记录加载成功时间
                loadSuccessTime = System.currentTimeMillis();
            }

            @Override
            public void onInterstitialFullCached() {
                //插屏全屏视频ad缓存成功回调
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronInterstitialFullCached");
                // Recorded before the window check so that onRequestTimeout, if it runs later,
                // sees an ad was cached and does not report onShowFail.
                loaded = true;
                // 未超时时展示广告
                if (!requestTimedOut) {
                    showCachedAd();
                }

            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                //插屏全屏视频广告加载失败回调，5秒后重新加载
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronRewardVideoLoadFail");
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronRewardVideoLoadFail--5秒后重新获取");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // The retry runs through reloadIfNotTimedOut, which skips reloading once the window
                // has closed.
                handler.postDelayed(reloadRunnable, 5000);
            }
        });
    }

    public final void showCachedAd() {

        // Covers calls before loadAd or before the SDK reports the ad ready; it only logs and
        // returns, leaving any pending timeout to report the outcome.
        if (getInterstitialAd() == null || !getInterstitialAd().isReady()) {
            LogHelper.INSTANCE.logError("AdInterstitialFullManager当前广告不满足show的条件");
            return;
        }
        getInterstitialAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                //插屏广告的视频开始播放或者图片展示时回调
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronRewardedAdShow");
                if (callback != null) {
                    // Cancels the pending timeout and any scheduled reload once the ad is on
                    // screen, so onShowFail cannot follow a successful show.
                    removeCallbacks();
                    callback.onAdShow();
                }

                // Milliseconds from the SDK load callback to the show; the int cast holds for
                // spans under about 24 days.
                long fillTime = System.currentTimeMillis() - loadSuccessTime;


                AnalyticsTracker.trackAdFill(getAdUnitId(), getPlacementId(),(int) fillTime);


                // The SDK gives eCPM as a string; when any link of this chain is null, 0 is
                // tracked instead.
                if (getInterstitialAd() != null && getInterstitialAd().getShowEcpm() != null && getInterstitialAd().getShowEcpm().getPreEcpm() != null) {


                    double ecpmValue = Double.parseDouble(getInterstitialAd().getShowEcpm().getPreEcpm());

                    //广告展示
                    AnalyticsTracker.trackAdShow(getAdUnitId(), getPlacementId(), ecpmValue);
                } else {
                    AnalyticsTracker.trackAdShow(getAdUnitId(), getPlacementId(), 0);
                }


            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                //展示失败后1秒再次尝试展示
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronRewardedAdShowFail--start");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Retries the show after 1 s only while the window is open, so repeated failures
                // keep retrying until the timeout closes it.
                handler.postDelayed(() -> {
                    if (!requestTimedOut) {
                        showCachedAd();
                    }
                }, 1000);
                LogHelper.INSTANCE.logError("AdInterstitialFullManageronRewardedAdShowFail--end");
            }

            @Override
            public void onInterstitialFullClick() {
                //插屏ad的视频/图片发生点击时回调
            }

            @Override
            public void onInterstitialFullClosed() {
                //插屏ad关闭时回调
                if (callback != null) {
                    // Closing uses onAdClose, the same method init calls for VIP users, so the
                    // listener handles both as the end of the ad.
                    callback.onAdClose();
                }

            }

            @Override
            public void onAdOpened() {
                //落地页打开时回调
            }

            @Override
            public void onAdLeftApplication() {
                //点击跳转三方应用时触发
            }

            @Override
            public void onSkippedVideo() {
                //广告的视频跳过时回调
            }

            @Override
            public void onVideoComplete() {
                //广告的视频播放完成时触发
            }

            @Override
            public void onVideoError() {
                //广告视频播放出错时回调
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
            }
        });
        getInterstitialAd().showAd(activity);
    }

    public Handler handler;

    public GMInterstitialFullAd getInterstitialAd() {
        return interstitialAd;
    }


    /**
     * Only the timeout and reload runnables are removed; a queued 1 s show retry checks
     * requestTimedOut itself when it runs.
     */
    public final void removeCallbacks() {
        LogHelper.INSTANCE.logError("AdInterstitialFullManager移除了circularReqRunnable+reloadRunnable");
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(reloadRunnable);
        }
    }

    /**
     * Kept in final fields so removeCallbacks cancels the same Runnable instances that were
     * posted.
     */
    public final Runnable timeoutRunnable = () -> onRequestTimeout();

    public final Runnable reloadRunnable = () -> reloadIfNotTimedOut();

    /**
     * Closes the window. If nothing was cached, the listener gets onShowFail as the outcome; if an
     * ad was cached but not shown, nothing is reported.
     */
    private void onRequestTimeout() {
        LogHelper.INSTANCE.logError("AdInterstitialFullManager执行circularReqRunnable,请求广告已经超时");
        requestTimedOut = true;
        if (!loaded) {
            LogHelper.INSTANCE.logError("AdInterstitialFullManager执行circularReqRunnable-->广告未加载成功,回调onShowFail");
            if (callback != null) {
                callback.onShowFail();
            }
        } else {
            LogHelper.INSTANCE.logError("AdInterstitialFullManager执行circularReqRunnable-->广告加载成功!没有实现此流程");
        }
    }

    private void reloadIfNotTimedOut() {
        // Checked when the retry fires rather than when it was posted, so a retry queued near the
        // deadline is dropped if the window has closed.
        if (!requestTimedOut) {
            LogHelper.INSTANCE.logError("AdInterstitialFullManager未超时,reloadRunnable-->继续执行reloadAd()");
            reloadAd();
        } else {
            LogHelper.INSTANCE.logError("AdInterstitialFullManager已超时,reloadRunnable-->没有实现此流程");
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }
    public String getPlacementId() {
        return placementId;
    }
}
