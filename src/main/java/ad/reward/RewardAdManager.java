/*
 * Loads a rewarded video through the mediation SDK and shows it as soon as it is cached, within a
 * deadline. init checks the ad switch and VIP flag, then calls loadAd at once or later through
 * configCallback when the SDK config arrives. loadAd arms timeoutRunnable on the first attempt of
 * a cycle. Each load failure posts reloadRunnable 3 s later, and a cached video calls showAd while
 * requestTimedOut is false. On show, cancelTimers closes the cycle, the listener is notified and
 * an overlay is added; if the deadline passes with nothing loaded, onShowFail is reported instead.
 * Timers run on mainHandler and share requestTimedOut, loaded and rewardAd.
 */
package ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.calrotec.ad_lib.R;
import com.calrotec.common.CommonApplication;
import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.callback.AdCallback;
import analytics.tracking.AnalyticsTracker;
import app.login.KeyValueStore;
import app.login.LogHelper;
import app.login.DensityUtils;
import app.splash.SplashAdStrings;

public class RewardAdManager {
    public String placementId;
    public GMRewardAd rewardAd;
    /**
     * Ad unit id that loadAd binds each new GMRewardAd to; also reported with every analytics
     * event.
     */
    public String slotId;
    /**
     * Used to create the ad and to show it; destroy sets it to null, and the singleton starts
     * without one.
     */
    public Activity activity;
    /**
     * Deadline in milliseconds for a whole load cycle, including every retry; initWithTimeout
     * overrides it before init runs.
     */
    public long timeoutMillis = 15000;

    /**
     * Receives onAdShow, onAdClose and onShowFail; init calls onAdClose directly when ads are
     * switched off.
     */
    public AdCallback listener;
    /**
     * Runs the deadline, reload and show-retry tasks on the main looper; created lazily where
     * used, since only the three-argument constructor sets it.
     */
    public Handler mainHandler;
    // 为 true 表示已超时（或尚未开始计时），为 false 时才继续重载和展示
    public boolean requestTimedOut = true;
    public long loadStartTime = 0;
    /**
     * Set when the SDK reports a successful load; onRewardedAdShow subtracts it from the show time
     * to get the fill time.
     */
    public long loadSuccessTime = 0;
    /**
     * Selects the overlay layout family in addExtraView: true picks the look_photo layouts, false
     * the unlock_vip ones.
     */
    public boolean unlockMode;
    /**
     * Reset to false at the start of each attempt and set true when a video is cached;
     * onLoadTimeout reports failure only while it is false.
     */
    public boolean loaded = false;
    /**
     * Registered while the SDK config is not yet loaded, so the first load starts when it arrives;
     * destroy unregisters it.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public final void configLoad() {
            RewardAdManager.this.onConfigLoaded();
        }
    };
    /**
     * Posted once per cycle with a delay of timeoutMillis; cancelTimers removes it when the ad
     * shows.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            RewardAdManager.this.onLoadTimeout();
        }
    };
    /**
     * Posted 3000 ms after each load failure to try again inside the same deadline.
     */
    public final Runnable reloadRunnable = new Runnable() {
        @Override
        public final void run() {
            RewardAdManager.this.reloadIfNotTimedOut();
        }
    };

    private void onConfigLoaded() {
        loadAd();
    }

    /**
     * userId and adContentType are not read here; the user id sent with the slot comes from
     * KeyValueStore in loadAd.
     */
    public void init(String userId, String slotId, String placementId, int adContentType) {
        this.slotId = slotId;
        this.placementId = placementId;
        // 检查是否开启广告开关
        if (!KeyValueStore.getInstance().getBoolean("private_is_open_ad") ||
                KeyValueStore.getInstance().getBoolean("is_vip")) {
            // 不显示广告，直接回调
            listener.onAdClose();
            return;
        }

        // With the config already loaded the request starts now; otherwise configCallback starts
        // it later, and the deadline only starts once loadAd runs.
        if (GMMediationAdSdk.configLoadSuccess()) {
            LogHelper.INSTANCE.logError("AdRewardManagerconfigLoadSuccess");
            loadAd();
        } else {
            LogHelper.INSTANCE.logError("AdRewardManagerregisterConfigCallback");
            GMMediationAdSdk.registerConfigCallback(this.configCallback);
        }
    }

    /**
     * Stores the timeout first because init may call loadAd synchronously, which posts
     * timeoutRunnable with timeoutMillis.
     */
    public void initWithTimeout(String userId, String slotId, String placementId, int adContentType, long timeout) {
        this.timeoutMillis = timeout;
        init(userId, slotId, placementId, adContentType);
    }

    public RewardAdManager() {
    }

    /**
     * The only constructor that sets activity, listener and mainHandler; the others leave them
     * null.
     */
    public RewardAdManager(Activity activity, boolean unlockMode, AdCallback adCallback) {
        this.activity = activity;
        this.unlockMode = unlockMode;
        this.listener = adCallback;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The marker argument is ignored; this form only feeds the singleton, whose activity and
     * listener stay null until assigned.
     */
    public RewardAdManager(ConstructorMarker marker) {
        this();
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation runs that creation once.
     */
    public static class SingletonHolder {
        public static final RewardAdManager instance = new RewardAdManager(null);

        public static RewardAdManager getInstance() {
            return instance;
        }
    }

    public static RewardAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Starts one load attempt; its outcome arrives through the load callback below, which either
     * retries, shows the ad or records timing.
     */
    public final void loadAd() {
        // Each attempt replaces rewardAd with a new instance bound to the current activity and
        // slotId; the previous one is destroyed.
        if (this.rewardAd != null) {
            this.rewardAd.destroy();
        }
        this.rewardAd = new GMRewardAd(this.activity, this.slotId);
        // One entry per mediated network, passed through setCustomData; preload builds the
        // identical map.
        Map<String, String> mediaExtraInfo = new HashMap<>();
        mediaExtraInfo.put("CUSTOM_DATA_KEY_PANGLE", "pangle media_extra");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_GDT", "gdt custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_KS", "ks custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_SIGMOB", "sigmob custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_MINTEGRAL", "mintegral custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_BAIDU", "baidu custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_GROMORE_EXTRA", "gromore serverside verify extra data");
        // Muted at volume 0.2 with a reward of one 试用次数; the user id is the stored oaIdOrImei
        // value.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.2f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTEnableUserControl(true).build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().setUseRewardCountdown(true).build())
                .setCustomData(mediaExtraInfo)
                .setRewardName("试用次数")
                .setRewardAmount(1)
                .setUserID(KeyValueStore.getInstance().getString("oaIdOrImei"))
                .setUseSurfaceView(false)
                .setOrientation(1)
                .setBidNotify(true)
                .build();

        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }

        // The deadline starts only on the first attempt of a cycle. Retries find requestTimedOut false
        // and keep the original deadline. Example: with 15000 ms, a failure at 2 s retries at 5 s,
        // still inside the same 15 s window.
        if (this.requestTimedOut) {
            this.requestTimedOut = false;
            LogHelper.INSTANCE.logError("AdRewardManager开始记录超时时间");
            this.mainHandler.postDelayed(this.timeoutRunnable, this.timeoutMillis);
        }
        // Each attempt, retries included, is reported as a separate request with the current time.
        AnalyticsTracker.trackAdRequest(getSlotId(), getPlacementId(), System.currentTimeMillis());
        this.loadStartTime = System.currentTimeMillis();
        // Cleared per attempt so a video cached by an earlier attempt cannot hide this attempt's
        // failure from onLoadTimeout.
        this.loaded = false;
        this.rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(@NonNull AdError adError) {
                // With the default 15000 ms and failures that return at once, attempts start at
                // about 0, 3, 6, 9 and 12 s, and the one due at 15 s finds the cycle closed.
                LogHelper.INSTANCE.logError("AdRewardManageronRewardVideoLoadFail");
                LogHelper.INSTANCE.logError("AdRewardManageronRewardVideoLoadFail--3秒后重新获取");

                // 如果没有缓存成功，则三秒钟后重新获取
                if (RewardAdManager.this.mainHandler == null) {
                    RewardAdManager.this.mainHandler = new Handler(Looper.getMainLooper());
                }
                // Retries after 3000 ms. reloadIfNotTimedOut drops the retry once the deadline has set
                // requestTimedOut back to true.
                RewardAdManager.this.mainHandler.postDelayed(RewardAdManager.this.reloadRunnable, 3000);
            }

            // 广告缓存完成回调，未超时则展示广告
            @Override
            public void onRewardVideoCached() {
                LogHelper.INSTANCE.logError("AdRewardManageronRewardVideoCached");
                // Set even after the deadline; in that case the video stays ready but is not shown
                // automatically, and onLoadTimeout has already run.
                loaded = true;
                if (!requestTimedOut) {
                    showAd();
                }
            }

            // 广告加载成功回调
            @Override
            public void onRewardVideoAdLoad() {
                LogHelper.INSTANCE.logError("AdRewardManageronRewardVideoAdLoad");
                loadSuccessTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Shows only when the current rewardAd exists and isReady; each call installs a fresh
     * listener, and otherwise it only logs.
     */
    public final void showAd() {
        if (getRewardAd() != null && getRewardAd().isReady()) {
            getRewardAd().setRewardAdListener(new GMRewardedAdListener() {
                @Override
                public void onRewardClick() {
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardClick");
                }

                @Override
                public void onRewardedAdShow() {
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardedAdShow--start");
                    // Cancelling the timers first closes the cycle, so the deadline cannot report
                    // onShowFail for an ad already on screen and no reload replaces it; these
                    // steps run only when a listener is set.
                    if (RewardAdManager.this.listener != null) {
                        RewardAdManager.this.cancelTimers();
                        RewardAdManager.this.listener.onAdShow();
                        RewardAdManager.this.addExtraView(RewardAdManager.this.unlockMode);
                    }

                    // Example: a show 2500 ms after onRewardVideoAdLoad reports a fill time of
                    // 2500, cast to int for the tracker.
                    long fillTime = System.currentTimeMillis() - loadSuccessTime;
                    AnalyticsTracker.trackAdFill(getSlotId(), getPlacementId(), (int) fillTime);

                    // The pre-show eCPM arrives as a string and is parsed to a double; if any step
                    // of the chain is null, 0.0 is reported instead.
                    if (RewardAdManager.this.getRewardAd() != null && RewardAdManager.this.getRewardAd().getShowEcpm() != null
                            && RewardAdManager.this.getRewardAd().getShowEcpm().getPreEcpm() != null) {
                        double ecpm = Double.parseDouble(RewardAdManager.this.getRewardAd().getShowEcpm().getPreEcpm());
                        AnalyticsTracker.trackAdShow(getSlotId(), getPlacementId(), ecpm);
                    } else {
                        AnalyticsTracker.trackAdShow(slotId, placementId, 0.0);
                    }
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardedAdShow--end");
                }

                // 广告展示失败回调
                @Override
                public void onRewardedAdShowFail(@NonNull AdError adError) {
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardedAdShowFail--start");
                    if (RewardAdManager.this.mainHandler == null) {
                        RewardAdManager.this.mainHandler = new Handler(Looper.getMainLooper());
                    }
                    // A failed show is retried after 1000 ms; the retry is a new lambda, so
                    // cancelTimers cannot remove it and it relies on the requestTimedOut check.
                    RewardAdManager.this.mainHandler.postDelayed(() -> retryShowAd(), 1000);
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardedAdShowFail--end");
                }

                private void retryShowAd() {
                    // Retries repeat every second only while the cycle is open; once the deadline
                    // passes, requestTimedOut is true and the chain stops.
                    if (!requestTimedOut) {
                        RewardAdManager.this.showAd();
                    }
                }

                // 关闭按钮回调
                @Override
                public void onRewardedAdClosed() {
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardedAdClosed");
                    if (RewardAdManager.this.listener != null) {
                        // Closing the ad is forwarded to the caller; the timers were already
                        // cancelled when it showed.
                        RewardAdManager.this.listener.onAdClose();
                    }
                }

                // 激励视频播放完成回调
                @Override
                public void onVideoComplete() {
                    LogHelper.INSTANCE.logError("AdRewardManageronVideoComplete");
                }

                // 视频播放失败回调
                @Override
                public void onVideoError() {
                    LogHelper.INSTANCE.logError("AdRewardManageronVideoError");
                }

                @Override
                public void onSkippedVideo() {
                    LogHelper.INSTANCE.logError("AdRewardManageronSkippedVideo");
                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {
                    LogHelper.INSTANCE.logError("AdRewardManageronRewardVerify");
                }
            });
            getRewardAd().showRewardAd(this.activity);
            return;
        }
        // Reached when no ad exists yet or it is not ready; nothing is retried from here.
        LogHelper.INSTANCE.logError("AdRewardManager当前广告不满足show的条件");
    }

    /**
     * Reaching the deadline sets requestTimedOut true, which stops further retries and auto-show. The
     * listener is notified only if nothing has loaded yet.
     */
    private void onLoadTimeout() {
        LogHelper.INSTANCE.logError("AdRewardManager执行circularReqRunnable,请求广告已经超时");
        this.requestTimedOut = true;
        if (!this.loaded) {
            LogHelper.INSTANCE.logError("AdRewardManager执行circularReqRunnable-->广告未加载成功,回调onShowFail");
            if (this.listener != null) {
                this.listener.onShowFail();
            }
            return;
        }
        // A loaded but unshown ad at the deadline only produces this log; no listener callback
        // fires.
        LogHelper.INSTANCE.logError("AdRewardManager执行circularReqRunnable-->广告加载成功!没有实现此流程");
    }

    /**
     * Runs from reloadRunnable; after the deadline it drops the retry so no load starts outside
     * the cycle.
     */
    private void reloadIfNotTimedOut() {
        if (!this.requestTimedOut) {
            LogHelper.INSTANCE.logError("AdRewardManager未超时,reloadRunnable-->继续执行reloadAd()");
            reloadAd();
            return;
        }
        LogHelper.INSTANCE.logError("AdRewardManager已超时,reloadRunnable-->没有实现此流程");
    }

    /**
     * Removes both pending runnables and ends the cycle, so the next load starts a new deadline.
     */
    public final void cancelTimers() {
        LogHelper.INSTANCE.logError("AdRewardManager移除了circularReqRunnable+reloadRunnable");
        // Setting the flag also turns any queued show retry into a no-op, and makes the next
        // loadAd arm a fresh deadline.
        this.requestTimedOut = true;
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacks(this.timeoutRunnable);
            this.mainHandler.removeCallbacks(this.reloadRunnable);
        }
    }

    public GMRewardAd getRewardAd() {
        return this.rewardAd;
    }

    /**
     * Uses the same slot settings as loadAd but requests the reward video id. It never touches
     * rewardAd or the timeout state.
     */
    public void preload(Activity activity) {
        // Preloads the reward video id stored in SplashAdStrings rather than slotId.
        String rewardVideoId = SplashAdStrings.getRewardVideoId();
        LogHelper.INSTANCE.logError("开始预加载-${AdConst.AD_GENERATION_REWARD_ID}-激励广告");

        Map<String, String> mediaExtraInfo = new HashMap<>();
        mediaExtraInfo.put("CUSTOM_DATA_KEY_PANGLE", "pangle media_extra");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_GDT", "gdt custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_KS", "ks custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_SIGMOB", "sigmob custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_MINTEGRAL", "mintegral custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_BAIDU", "baidu custom data");
        mediaExtraInfo.put("CUSTOM_DATA_KEY_GROMORE_EXTRA", "gromore serverside verify extra data");

        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.2f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().setGDTEnableUserControl(true).build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().setUseRewardCountdown(true).build())
                .setCustomData(mediaExtraInfo)
                .setRewardName("试用次数")
                .setRewardAmount(1)
                .setUserID(KeyValueStore.getInstance().getString("oaIdOrImei"))
                .setUseSurfaceView(false)
                .setOrientation(1)
                .setBidNotify(true)
                .build();

        // Only one ad unit id is preloaded, with the same slot settings as loadAd.
        List<String> slotIds = new ArrayList<>();
        slotIds.add(rewardVideoId);
        GMPreloadRequestInfo infos = new GMPreloadRequestInfo(adSlot, slotIds);  // 设置预加载相关配置，预加载类型、预加载个数
        List<GMPreloadRequestInfo> preloadRequestInfos = new ArrayList<>();
        preloadRequestInfos.add(infos);
        // Uses the activity passed to this method, not the activity field.
        GMMediationAdSdk.preload(activity, preloadRequestInfos, 2, 2);
    }

    /**
     * Same config check as init, but without the ad switch and VIP checks; retries rely on those
     * checks having passed once.
     */
    public final void reloadAd() {
        LogHelper.INSTANCE.logError("AdRewardManagerreloadAd()");
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(this.configCallback);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    /**
     * Four layouts come from two flags: unlockMode picks look_photo or unlock_vip, and isGenuine
     * picks the real_ variant; for example unlockMode true with isGenuine false inflates
     * item_reward_ad_extra_look_photo.
     */
    public final void addExtraView(final Boolean unlockMode) {
        // Uses whatever activity is on top when the show callback fires, not the activity field.
        Activity currentActivity = ActivityUtils.getTopActivity();
        View rootView = View.inflate(currentActivity, unlockMode.booleanValue() ? KeyValueStore.getInstance().getBoolean("isGenuine") ? R.layout.item_real_reward_ad_extra_look_photo : R.layout.item_reward_ad_extra_look_photo : KeyValueStore.getInstance().getBoolean("isGenuine") ? R.layout.item_real_reward_ad_extra_unlock_vip : R.layout.item_reward_ad_extra_unlock_vip, null);

        FrameLayout.LayoutParams layoutParams;
        if (KeyValueStore.getInstance().getBoolean("isGenuine")) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }

        // 70 dp becomes pixels through the application context; at a density of 3.0 that is 210 px
        // below the top.
        layoutParams.topMargin = DensityUtils.INSTANCE.dpToPx(CommonApplication.instance.getContext(), 70f);
        currentActivity.addContentView(rootView, layoutParams);
    }

    /**
     * Cancels the deadline and any pending reload, drops the activity and listener references and
     * unregisters the config callback, so a config arriving later no longer starts loadAd.
     */
    public void destroy() {
        cancelTimers();
        if (this.rewardAd != null) {
            this.rewardAd.destroy();
        }
        this.activity = null;
        this.listener = null;
        GMMediationAdSdk.unregisterConfigCallback(this.configCallback);
    }
}
