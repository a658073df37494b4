/*
 * Runs the launch screen. Until "agreePrivacy" is stored it shows a privacy dialog; once consent
 * is stored it starts the SDKs and looks up a device ID, which starts a 15-second progress timer,
 * an attribution query and, sooner or later, a splash ad, while a pay-config request runs
 * alongside. Results meet in KeyValueStore: the attribution callback sets "isGenuine", the config
 * observer stores the two pay URLs, and the pay page loads in the background once both are known.
 * An ad ending, being skipped or failing, or the timer running out, leads to finishSplash, which
 * picks the next screen from stored flags and closes this activity.
 */
package com.galnera.camera.activity

import android.annotation.SuppressLint
import android.content.res.AssetManager
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import ad.reward.RewardAdManager
import ad.reward.SplashAdManager
import analytics.tracking.AnalyticsTracker
import tracker.TrackerPage
import device.DeviceIdStore
import app.login.KeyValueStore
import app.startup.StartupTasks
import app.splash.SplashAdStrings
import viewmodel.SplashViewModel
import cn.jiguang.verifysdk.api.JVerificationInterface
import com.calrotec.app_real.activity.PayWebViewActivity
import com.calrotec.app_real.activity.RealMainActivity
import com.calrotec.common.CommonApplication
import com.calrotec.common.model.ConfigModelReq
import com.calrotec.common.model.CreateUserReq
import com.calrotec.common.model.PayConfigModel
import com.calrotec.common.model.ReYunBean
import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.common.utils.OaIdHelper
import com.calrotec.common.webView.WebViewCacheHolder
import com.calrotec.common.webView.WebViewInitTask
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.galnera.camera.R
import com.reyun.tracking.sdk.InitParameters
import com.reyun.tracking.sdk.Tracking
import com.tencent.bugly.crashreport.CrashReport
import ui.binding.LoadingStateBinding
import dialog.PrivacyDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * The first read of binding inflates the layout and sets it as the content view, so the view
     * appears whenever a method first touches binding.
     */
    private val binding: LoadingStateBinding by lazy {
        LoadingStateBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private val viewModel: SplashViewModel by viewModels()
    private var splashAd: SplashAdManager? = null
    /**
     * Both the config observer and the attribution callback can ask for the pay page, so this flag
     * keeps it from being added twice.
     */
    private var webViewLoaded = false
    /**
     * finishSplash opens a next screen only when this is 1; any other value just closes the
     * splash.
     */
    private var launchType = 1
    private var deviceId = ""
    /**
     * Starts as "2"; setupUserInfo switches it to "1" for genuine installs before it goes to the
     * ad segment and createUser.
     */
    private var channel = "2"
    private var progressTimer: ProgressCountDownTimer? = null

    override fun getAssets(): AssetManager = resources.assets

    companion object {}

    override fun initView() {
        // A missing extra or a null intent both fall back to 1.
        launchType = intent?.getIntExtra("launch_type", 1) ?: 1
        // SDK start-up and the device ID lookup wait for consent; the dialog's onAgree runs the
        // same two calls.
        if (KeyValueStore.instance.getBoolean("agreePrivacy")) {
            initSdks()
            requestDeviceIds()
        } else {
            showPrivacyDialog()
        }
    }

    override fun initData() {
        lifecycleScope.launchWhenCreated {
            viewModel.requestPayConfig(ConfigModelReq("054", "pay_url"))
        }
        // Parses profileValue into PayConfigModel and stores both URLs; the pay page only loads if
        // attribution has already marked the install genuine.
        viewModel.configResult.observe(this) { response ->
            val config = GsonUtils.fromJson(response.data.profileValue, PayConfigModel::class.java)
            KeyValueStore.instance.putString("isPayUrlA", config.url_a)
            KeyValueStore.instance.putString("isPayUrlB", config.url_b)
            showPayWebViewIfNeeded()
        }
        // Only successful responses are kept; is_vip is true only when isMember is exactly "1",
        // and finishSplash reads it.
        viewModel.userInfoResult.observe(this) { resp ->
            if (resp.succ) {
                KeyValueStore.instance.putObject("user_info", resp.data)
                KeyValueStore.instance.putBoolean("is_vip", "1" == resp.data.isMember)
            }
        }
    }

    /**
     * Left empty, so the back key does nothing while the splash is up.
     */
    override fun onBackPressed() {}

    private fun showPrivacyDialog() {
        PrivacyDialog(object : PrivacyDialog.Callback {
            // Declining stores no consent, so the dialog returns on the next launch.
            override fun cancel() {
                finish()
            }

            override fun onAgree() {
                KeyValueStore.instance.putBoolean("agreePrivacy", true)
                initSdks()
                requestDeviceIds()
            }
        }).show(supportFragmentManager, "SplashDialog")
    }

    private fun requestDeviceIds() {
        // The callback may arrive off the main thread, which is why onDeviceIdsReady posts to the
        // UI thread.
        OaIdHelper({ onDeviceIdsReady(it) }, this).getDeviceIds()
    }

    private fun onDeviceIdsReady(id: String) {
        runOnUiThread {
            // An empty ID falls back to the Android ID.
            deviceId = id.ifEmpty { DeviceUtils.getAndroidID() }
            KeyValueStore.instance.putString("", deviceId)
            // 15000 ms at 50 ms steps gives about 300 ticks of a third of a percent each, so the
            // bar nears 100 as the timer ends.
            progressTimer = ProgressCountDownTimer(15000, 50)
            progressTimer?.start()
            DeviceIdStore.instance.save(CommonApplication.instance, deviceId)
            if (deviceId.isNotEmpty()) {
                // Splits devices by the parity of the ID's last character: '4' (code 52) gives
                // true, '7' (55) gives false; this picks pay URL A or B.
                KeyValueStore.instance.putBoolean("isStrategyA", deviceId.last().code % 2 == 0)
            }
            val attribution = KeyValueStore.instance.getString("attribution")
            // With attribution stored on an earlier launch, setup and the ad start now; otherwise
            // they wait for onAttributionResult, which then skips them once splashAd is set.
            if (attribution.orEmpty().isNotEmpty()) {
                setupUserInfo()
                showSplashAd()
                RewardAdManager.getInstance().preload(this)
            }
            initTracking()
        }
    }

    private fun initSdks() {
        CrashReport.initCrashReport(applicationContext, "", false)
        WebViewInitTask.init(application)
        WebViewCacheHolder.prepareWebViewNow()
        initJiguangVerify()
        StartupTasks.run()
    }

    private fun setupUserInfo() {
        val attribution = KeyValueStore.instance.getString("attribution")
        val isGenuine = KeyValueStore.instance.getBoolean("isGenuine")
        // Genuine installs report channel "1", all others "2".
        channel = if (isGenuine) "1" else "2"
        val today = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))

        val initKey = if (attribution.isEmpty()) {
            ""
        } else if (today == KeyValueStore.instance.getString("attribution_date")) {
            ""
        } else {
            ""
        }
        AnalyticsTracker.initSdk(CommonApplication.instance, initKey)
        AnalyticsTracker.trackPopShow("")
        AnalyticsTracker.trackPageShow(getString(2131951890))

        // Needs deviceId already set, as onDeviceIdsReady ensures before calling this.
        val userInfo = GMConfigUserInfoForSegment().apply {
            this.channel = this@SplashActivity.channel
            userId = deviceId
        }
        GMMediationAdSdk.setUserInfoForSegment(userInfo)
        // Runs last so the request carries the channel chosen above.
        createUser()
    }

    private fun initJiguangVerify() {
        // The init result and the verify check below are only logged; neither blocks start-up.
        JVerificationInterface.init(applicationContext, 5000) { code, msg ->
            val prefix = if (code == 8000) "" else ""
            Log.e("JIGUANG", prefix + msg)
        }
        JVerificationInterface.setDebugMode(false)
        Log.e("JIGUANG", "setDebugMode++++++false")
        if (!JVerificationInterface.checkVerifyEnable(this)) {
            Log.e("JIGUANG", "当前网络环境不支持认证")
        }
    }

    private fun initTracking() {
        val params = InitParameters().apply {
            appKey = ""
            channelId = ""
            oid = ""
            // The device ID goes in as oaid, which is why tracking starts only after the ID is
            // known.
            oaid = deviceId
        }
        // The listener is set before init so a result from the init call reaches
        // onAttributionResult.
        Tracking.setAttributionQueryListener { code, info ->
            onAttributionResult(code, info)
        }
        Tracking.initWithKeyAndChannelId(application, params)
        Tracking.setLoginSuccessBusiness(deviceId)
    }

    private fun onAttributionResult(code: Int, info: String) {
        // The raw text and today's date are stored whatever the code, so a failed query's text is
        // kept too.
        KeyValueStore.instance.putString("attribution", info)
        KeyValueStore.instance.putString("attribution_date", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")))
        if (code == 200) {
            val bean = GsonUtils.fromJson(info, ReYunBean::class.java)
            bean?.info?.let { reYunInfo ->
                val isOrganic = "organic" == reYunInfo.result
                // Any result other than "organic" marks the install genuine, which drives channel
                // "1", the pay page and pay routing in finishSplash.
                if (!isOrganic) {
                    KeyValueStore.instance.putBoolean("isGenuine", true)
                    showPayWebViewIfNeeded()
                }
                KeyValueStore.instance.putString("re_yun_info_result", reYunInfo.result)
            }
        }
        // A start that went on with the stored attribution has already set up the user and the ad.
        if (splashAd != null) return
        setupUserInfo()
        showSplashAd()
        RewardAdManager.getInstance().preload(this)
    }

    private fun showSplashAd() {
        // Every closing callback leads to finishSplash; onAdShow fills the bar and cancels the
        // timer so its onFinish cannot end the splash while the ad is visible.
        splashAd = SplashAdManager(this, object : SplashAdManager.SplashCallback {
            override fun onAdFail() {
                finishSplashOnUi()
            }

            override fun onAdShow() {
                progressTimer?.updateProgress(0)
                progressTimer?.cancel()
            }

            override fun onAdSkip() {
                finishSplashOnUi()
            }

            override fun onAdDismiss() {
                finishSplashOnUi()
            }
        })
        // The ad is drawn into binding.errorFrame.
        splashAd?.init(
            KeyValueStore.instance.getString(""),
            SplashAdStrings.getGenuineSplashId(),
            SplashAdStrings.getSplashAdLabel(),
            binding.errorFrame
        )
    }

    private fun finishSplashOnUi() {
        // Ad callbacks may arrive off the main thread.
        runOnUiThread { finishSplash() }
    }

    private fun finishSplash() {
        // Cancelling first keeps the timer's onFinish from calling back into this method.
        progressTimer?.cancel()
        progressTimer?.updateProgress(0)
        if (launchType == 1) {
            // For example, genuine, not VIP, not marked "is_not_new_people", with isStrategyA
            // true, opens PayWebViewActivity on "isPayUrlA"; a non-genuine install opens
            // MainActivity.
            if (KeyValueStore.instance.getBoolean("isGenuine")) {
                KeyValueStore.instance.putBoolean("is_bind_phone", true)
                if (KeyValueStore.instance.getBoolean("is_vip") || KeyValueStore.instance.getBoolean("is_not_new_people")) {
                    RealMainActivity.launch()
                } else {
                    KeyValueStore.instance.putString("tracker_order_entrance", TrackerPage.NEW_PEOPLE_PROCESS.value)
                    val payUrl = if (KeyValueStore.instance.getBoolean("isStrategyA")) {
                        KeyValueStore.instance.getString("isPayUrlA")
                    } else {
                        KeyValueStore.instance.getString("isPayUrlB")
                    }
                    PayWebViewActivity.start(payUrl)
                }
            } else {
                MainActivity.start()
            }
        }
        // Runs for every launchType, so the splash always closes.
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Skips the page-view event until consent exists and setupUserInfo has started
        // AnalyticsTracker.
        if (AnalyticsTracker.isInitialized() && KeyValueStore.instance.getBoolean("agreePrivacy")) {
            AnalyticsTracker.trackPageShow(getString(2131951890))
        }
    }

    private fun loadPayWebView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        val webView = WebViewCacheHolder.acquireWebViewInternal(this@SplashActivity)
        binding.retryFrame.addView(webView)
        val urlKey = if (KeyValueStore.instance.getBoolean("isStrategyA")) "" else ""
        webView.loadUrl(KeyValueStore.instance.getString(urlKey))
        webViewLoaded = true
    }

    private fun showPayWebViewIfNeeded() {
        // The config observer and the attribution callback may arrive in either order; whichever
        // comes second finds both URLs and the genuine flag, and loads the page.
        if (webViewLoaded || !KeyValueStore.instance.getBoolean("isGenuine")) return
        if (KeyValueStore.instance.getString("isPayUrlA")?.isNotEmpty() == true &&
            KeyValueStore.instance.getString("isPayUrlB")?.isNotEmpty() == true
        ) {
            runOnUiThread { loadPayWebView() }
        }
    }

    override fun onDestroy() {
        // Cancelling keeps onFinish from running setup and navigation for a destroyed activity.
        super.onDestroy()
        progressTimer?.cancel()
        splashAd?.destroy()
    }

    private fun createUser() {
        val attribution = KeyValueStore.instance.getString("attribution")
        var catalog = ""
        if (!TextUtils.isEmpty(attribution)) {
            // A failed query's stored text may not parse into a bean with info.
            val result = runCatching { GsonUtils.fromJson(attribution, ReYunBean::class.java)?.info?.result }.getOrNull()
            // Organic, missing or unparseable results send an empty catalog; any other result is
            // sent as is.
            catalog = if (result == null || "organic" == result) "" else result
        }
        val model = DeviceUtils.getManufacturer() + " " + DeviceUtils.getModel()
        val version = "" + DeviceUtils.getSDKVersionName()
        // Blank when deviceId is only the Android ID fallback, so it is filled only when
        // OaIdHelper gave its own ID.
        val newDeviceId = if (deviceId == DeviceUtils.getAndroidID()) "" else deviceId
        val strategy = if (KeyValueStore.instance.getBooleanOrDefault("isStrategyA", false)) "" else ""
        val androidId = DeviceUtils.getAndroidID()
        viewModel.createUser(
            CreateUserReq("054", deviceId, channel, model, version, "", catalog, newDeviceId, androidId, strategy)
        )
    }

    inner class ProgressCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Percent shown on the bar, from 0 to 100.
         */
        private var progress = 0f

        fun updateProgress(step: Int) {
            // Step 0 jumps straight to 100; otherwise each step adds a third, so after 30 ticks
            // the bar shows 10.
            progress = if (step == 0) 100f else progress + (step * 1f / 3)
            binding.progressBar.progress = progress.toInt()
            val spannable = SpannableString(getString(R.string.net_setting) + progress.toInt() + "%")
            binding.messageText.text = spannable
        }

        override fun onFinish() {
            if (!this@SplashActivity.isFinishing) {
                updateProgress(0)
            }
            // On timeout the user is set up and the splash ends whether or not attribution or an
            // ad arrived.
            setupUserInfo()
            finishSplashOnUi()
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!this@SplashActivity.isFinishing) {
                updateProgress(1)
            }
        }
    }
}
