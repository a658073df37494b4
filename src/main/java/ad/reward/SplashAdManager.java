/*
 * Loads and shows a full-screen splash ad into a caller-supplied container, on top of the
 * countdown in SplashAdBase. init either reports dismissal at once or requests the ad, waiting for
 * the mediation config if needed. Load failures and SDK load timeouts only set base-class flags,
 * so the next countdown tick calls onReload, which requests again. A success before the countdown
 * ends cancels it and shows the ad; if the countdown ends first, onTimeout reports onAdFail and a
 * late success is ignored.
 */
package ad.reward;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import analytics.tracking.AnalyticsTracker;

import app.login.ConfigHolder;
import app.login.KeyValueStore;
import app.login.LogHelper;

public class SplashAdManager extends SplashAdBase {
    public Activity activity;
    public ViewGroup container;
    public SplashCallback callback;

    public GMSplashAd splashAd;

    public String userId;
    public String adUnitId;
    public String placementId;
    // 是否强制使用底部联盟渲染开屏
    public boolean forceLoadBottom = false;

    public SplashAdManager(Activity activity, SplashCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * container must be set before a load succeeds, because showSplashAd reports onAdFail instead
     * of showing when it is null.
     */
    public void init(String userId,String adUnitId,String placementId, ViewGroup container) {
        this.userId = userId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.container = container;
        // When the channel equals this literal and the stored "is_open_ad" flag is false,
        // no ad is requested and dismissal is reported at once. The flag defaults to true, so an
        // unset flag still loads.
        if ((ConfigHolder.INSTANCE.getConfig().getChannel().equals("meinai_preview")) && (!KeyValueStore.getInstance().getBooleanOrDefault("is_open_ad", true))) {
            callback.onAdDismiss();
        } else {
            loadWhenConfigReady("loadSplashAd()");
        }

    }

    @Override
    public void onReload() {
        LogHelper.INSTANCE.logError("回调方法:callbackReloading()");
        // Called from a countdown tick; the new request's startTimer call returns at once, so the
        // countdown already under way keeps running.
        loadWhenConfigReady("reloadAd()");
    }

    /**
     * The message is only logged. The request goes out at once if the mediation config is loaded;
     * otherwise it goes out from configCallback once the config arrives.
     */
    public final void loadWhenConfigReady(String logMessage) {
        LogHelper.INSTANCE.logError(logMessage);
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogHelper.INSTANCE.logError("configLoadSuccess");
            requestSplashAd(userId,adUnitId);
        } else {
            LogHelper.INSTANCE.logError("registerConfigCallback");
            // 监听config加载完成的回调
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Registered by loadWhenConfigReady and removed in destroy; it reads the stored userId and
     * adUnitId, so init must run first.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // 加载开屏广告
            requestSplashAd(userId,adUnitId);
        }
    };

    public final void requestSplashAd(String userId,String adUnitId) {
        // A new GMSplashAd replaces the field on every request, reloads included.
        splashAd = new GMSplashAd(activity, adUnitId);

        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setVolume(0.2F)
                .setTimeOut(timeoutMillis) // 设置超时时间
                .setSplashButtonType(2)// 点击区域设置
                .setDownloadType(2)//下载条样式设置
                .setForceLoadBottom(forceLoadBottom) // 是否强制当前广告使用底部联盟渲染
                .setUserID(userId) // 用于标识用户
                .setBidNotify(true)
                .setSplashShakeButton(true)
                .build();

        // 开始开屏计时
        startTimer();

        // 记录加载起始时间
        loadStartTime = System.currentTimeMillis();

        AnalyticsTracker.trackAdRequest(getAdUnitId(),getPlacementId(), loadStartTime);

        splashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                // A success after the countdown has ended is dropped, because onTimeout has
                // already reported onAdFail; before that, cancelling the timer stops any later
                // reload or timeout.
                LogHelper.INSTANCE.logInfo("onSplashAdLoadSuccess：" + getCurrentTime());
                // 开屏加载成功时关闭计时器
                if (!timerExpired) {
                    cancelTimer();
                    if (container != null) {
                        container.setVisibility(View.VISIBLE);
                    }
                    showSplashAd();

                    // 记录加载成功时间
                    loadSuccessTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                LogHelper.INSTANCE.logInfo("onSplashAdLoadFail");
                // Only the flag is set; the reload itself happens on the next countdown tick.
                SplashAdManager.this.onLoadFail(true);
            }

            @Override
            public void onAdLoadTimeout() {
                LogHelper.INSTANCE.logInfo("onAdLoadTimeout");
                // Takes the same path as a load failure, through the loadTimedOut flag.
                SplashAdManager.this.onLoadTimeout(true);
            }
        });
    }

    public final void showSplashAd() {
        // A missing ad, an ad not ready or a missing container is reported at once through
        // onAdFail.
        if (getSplashAd() == null || !getSplashAd().isReady() || container == null) {
            callback.onAdFail();
            return;
        }
        splashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdShow() {
                LogHelper.INSTANCE.logInfo("onAdShow");
                if (callback != null) {
                    callback.onAdShow();
                }

                // Measured from loadSuccessTime, which the load callback sets only after calling
                // showSplashAd.
                long fillTime = System.currentTimeMillis() - loadSuccessTime;


                AnalyticsTracker.trackAdFill(getAdUnitId(), getPlacementId(), (int)fillTime);


                // A null anywhere in the eCPM chain is tracked as 0.
                if (splashAd != null && splashAd.getShowEcpm() != null && splashAd.getShowEcpm().getPreEcpm() != null) {
                    // ecpm showEcpm提供str 需要转为double
                    double ecpmValue = Double.parseDouble(splashAd.getShowEcpm().getPreEcpm());
                    //广告展示
                    AnalyticsTracker.trackAdShow(getAdUnitId(), getPlacementId(), ecpmValue);
                } else {
                    AnalyticsTracker.trackAdShow(getAdUnitId(), getPlacementId(), 0);
                }



            }

            @Override
            public void onAdShowFail(@NonNull AdError adError) {
                LogHelper.INSTANCE.logInfo("onAdShowFail()");
                callback.onAdFail();
            }

            @Override
            public void onAdClicked() {
                LogHelper.INSTANCE.logInfo("onAdClicked");
            }

            @Override
            public void onAdDismiss() {
                LogHelper.INSTANCE.logInfo("onAdDismiss");
                if (callback != null) {
                    callback.onAdDismiss();
                }
                // Hides the container that the load callback made visible, after the callback has
                // been told.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdSkip() {
                LogHelper.INSTANCE.logInfo("onAdSkip()");
                callback.onAdSkip();
            }
        });

        splashAd.showAd(container);
    }

    public void destroy(){
        // Stops the countdown so no reload or onTimeout runs after teardown, and unregisters
        // configCallback so a late config load starts no request.
        cancelTimer();
        if (splashAd != null) {
            splashAd.destroy();
        }
        this.activity = null;
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public GMSplashAd getSplashAd() {
        return splashAd;
    }

    @Override
    public void onTimeout() {
        // 处理超时逻辑
        if (callback != null) {
            // Reached when the countdown ends with no accepted load; timerExpired is already set,
            // so a later load success is ignored.
            callback.onAdFail();
        }
    }

    public interface SplashCallback {
        /**
         * 当开屏结束，开发者处理自己的逻辑
         */
        void onAdDismiss();


        /**
         * 开屏被跳过
         */
        void onAdSkip();

        /**
         * 开屏加载超时或无法展示
         */
        void onAdFail();
        /**
         * Called when the SDK reports the splash shown, before the fill and show events are
         * tracked.
         */
        void onAdShow();
    }

    public String getAdUnitId() {
        return adUnitId;
    }
    public String getPlacementId() {
        return placementId;
    }
}
