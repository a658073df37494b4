/*
 * Hosts a payment web page in a cached WebView and turns its JavaScript callbacks into Alipay or
 * WeChat payments, or a reward ad when the page is closed. When the page asks to buy, the view
 * model queries an order, and observePayOrder starts the payment once that order arrives. Alipay
 * results come back through a callback into handlePayResult, and WeChat results come back as a
 * PayResultEvent on the event bus. Success in either path sets the VIP flags and opens the main
 * screen, while closing the page shows an ad and then routes by the destination extra.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import android.view.WindowManager.LayoutParams
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import app.splash.SplashAdStrings
import ad.reward.RewardAdManager
import analytics.tracking.AnalyticsTracker
import ad.callback.AdCallback
import com.calrotec.app_real.R
import com.calrotec.app_real.databinding.ActivityPayWebviewBinding
import com.calrotec.common.model.AlipayResultInfo
import com.calrotec.common.model.PayResultEvent
import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.common.webView.RobustWebView
import com.calrotec.common.webView.WebViewCacheHolder
import com.calrotec.common.webView.WebViewListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import app.eventbus.EventBusProvider
import app.eventbus.EventBusViewModel
import app.login.ConfigHolder
import app.login.KeyValueStore
import app.login.LogHelper
import app.login.ToastHelper
import kotlinx.coroutines.Dispatchers
import payment.PayHelper
import app.transition.PayWebViewViewModel

class PayWebViewActivity : BaseActivity() {
    private val viewModel: PayWebViewViewModel by viewModels()
    /**
     * The first access inflates the layout and calls setContentView, so the screen has no content
     * until initView touches binding.container.
     */
    private val binding: ActivityPayWebviewBinding by lazy {
        ActivityPayWebviewBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    private var rewardAdManager: RewardAdManager? = null

    // 使用缓存持有器来管理 WebView 实例
    private lateinit var webView: RobustWebView
    private lateinit var mURL: String
    private lateinit var mDestination: String

    val TAG = "PayWebViewActivity"

    companion object Launcher {
        /**
         * The destination defaults to "MAIN_ACTIVITY", so a plain start(url) opens the main screen
         * after the ad or after a successful payment.
         */
        fun start(url: String, destination: String = "MAIN_ACTIVITY") {
            val intent = Intent(Utils.getApp(), PayWebViewActivity::class.java).apply {
                putExtra("extra_url", url)
                putExtra("extra_destination", destination)
            }
            ActivityUtils.startActivity(intent)
        }
    }

    override fun initData() {}

    /**
     * The loading dialog shown here is dismissed by the ad callbacks from initRewardAdManager, or
     * by onPause if the activity leaves the foreground first.
     */
    private fun loadAd() {
        showDialogOnUiThread()
        rewardAdManager?.initWithTimeout(
            KeyValueStore.getInstance().getString("oaIdOrImei"),
            SplashAdStrings.getRewardVideoId(),
            SplashAdStrings.getRewardVideoLabel(),
            1,
            5000L
        )
    }

    private fun initRewardAdManager() {
        // Both a failed show and a closed ad lead on to handleDestination, so leaving the page
        // does not depend on the ad playing.
        rewardAdManager = RewardAdManager(this, false, object : AdCallback {
            override fun onAdShow() {
                dismissDialogOnUiThread()
            }

            override fun onShowFail() {
                dismissDialogOnUiThread()
                handleDestination(mDestination)
            }

            override fun onAdClose() {
                dismissDialogOnUiThread()
                handleDestination(mDestination)
            }
        })
    }

    /**
     * "MAIN_ACTIVITY" launches the main screen and then finishes. "AI_PAINTING_ACTIVITY" only
     * finishes. Any other value, including the empty string that initView stores for a missing
     * extra, returns without finishing, so the page stays open.
     */
    private fun handleDestination(destination: String?) {
        when (destination) {
            "MAIN_ACTIVITY" -> RealMainActivity.launch()
            "AI_PAINTING_ACTIVITY" -> {}
            else -> return
        }
        finish()
    }

    override fun onBackPressed() {
        // 禁用返回按钮
    }

    override fun onDestroy() {
        super.onDestroy()
        WebViewCacheHolder.prepareWebView()
        // 移除微信支付结果事件
        EventBusProvider.getViewModel(EventBusViewModel::class.java).removeEvent(PayResultEvent::class.java.name)
        rewardAdManager?.destroy()
    }

    override fun onPause() {
        super.onPause()
        dismissDialogOnUiThread()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set to true only in grantVipAndExit, so the page-show event is tracked only
        // until a first successful payment.
        if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
            AnalyticsTracker.trackPageShow(resources.getString(R.string.new_pay_activity))
        }
    }

    override fun initView() {
        // Missing extras become empty strings, so the lateinit fields are always set before any
        // callback reads them.
        mURL = intent.getStringExtra("extra_url") ?: ""
        mDestination = intent.getStringExtra("extra_destination") ?: ""
        // 设置窗口属性
        window.addFlags(LayoutParams.FLAG_HARDWARE_ACCELERATED)

        // 从缓存管理类获取 WebView 实例
        webView = WebViewCacheHolder.acquireWebViewInternal(this)
        // webView must be assigned before registerListeners runs, because that method installs the
        // JavaScript callback on it.
        webView.setWebViewListener(webViewListener)
        binding.container.addView(webView) // 将 WebView 添加到布局中

        // 显示加载对话框并加载 URL
        showDialogOnUiThread()
        webView.loadUrl(mURL)

        // 观察支付订单信息的变化
        observePayOrder()
        // 注册事件监听器
        registerListeners()
        // 初始化广告加载器
        initRewardAdManager()
    }

    private val webViewListener = object : WebViewListener {
        override fun onProgressChanged(webView: RobustWebView, newProgress: Int) {
            // 进度改变时不执行任何操作
        }

        override fun onReceivedTitle(webView: RobustWebView, title: String) {
            // 标题接收时不执行任何操作
        }

        override fun onPageFinished(webView: RobustWebView, url: String) {
            // 页面加载完成后取消对话框
            dismissDialogOnUiThread()
        }
    }

    /**
     * The channel comes from the view model's payChannel. Only "alipay" uses payStr and a result
     * callback. Every other value goes to WeChat with payParam, and its result arrives later
     * through the PayResultEvent observer.
     */
    private fun observePayOrder() {
        // 观察支付订单信息的变化
        viewModel.payOrderInfoLiveData.observe(this) { payOrderInfo ->
            if (viewModel.payChannel == "alipay") {
                // 如果支付渠道是支付宝，则进行支付宝支付操作
                PayHelper.payByAlipay(this, payOrderInfo.payStr) { result ->
                    handlePayResult(result)  // 获取支付结果 Map 并处理
                }
            } else {
                // 否则进行微信支付操作
                PayHelper.payByWechat(this, payOrderInfo.payParam)
            }
        }
    }

    private fun handlePayResult(payResultMap: Map<String, String>) {
        // 处理支付结果的回调
        LogHelper.logError(GsonUtils.toJson(payResultMap))
        val resultStatus = payResultMap["resultStatus"]
        val memo = payResultMap["memo"]
        // If the map has no resultStatus, the value is null and takes the failure branch, so the
        // reports contain "Code:null".
        if (resultStatus == "9000") {
            // 支付结果为 9000 时授予VIP并退出
            grantVipAndExit()
        } else {
            // 结果码为 6001 时不做处理
            if (resultStatus == "6001") {
                return
            }
            // 其它失败结果码上报并提示
            AnalyticsTracker.trackOrder("支付宝订阅失败", "支付宝Code:$resultStatus", "$memo")
            LogHelper.logError("是否沙箱环境:${ConfigHolder.getBuildInfo().DEBUG_MODE}--支付宝Code:$resultStatus,$memo")
            // For example, resultStatus "4000" with memo "m" sends "支付宝订阅失败!--支付宝Code:4000,m".
            viewModel.sendOrderFailedInfo("支付宝订阅失败!--支付宝Code:$resultStatus,$memo")
            payResultMap["result"]?.apply {
                // The toast needs a non-empty "result" string holding JSON that parses into
                // AlipayResultInfo. When that string is absent or empty, the failure is reported
                // but no toast is shown.
                if (isNotEmpty()) {
                    val alipayResult = GsonUtils.fromJson(this, AlipayResultInfo::class.java)
                    ToastHelper.showToast(alipayResult.sub_msg)
                }
            }
        }
    }

    private fun grantVipAndExit() {
        // 授予VIP并退出
        KeyValueStore.getInstance().putBoolean("is_vip", true)
        // Setting this flag also turns off the new-user tracking in onResume, goBuyVip and
        // onClose.
        KeyValueStore.getInstance().putBoolean("is_not_new_people", true)
        RealMainActivity.launch()
        finish()
    }

    private fun registerListeners() {
        // 注册 JavaScript 回调接口
        webView.setJsCallBack(object : RobustWebView.JsCallBack {
            override fun goBuyVip(payType: Int, payChannel: String) {
                // 查询支付订单信息
                viewModel.queryPayOrderInfo(payType, payChannel)
                if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
                    AnalyticsTracker.trackPageClick("新人订阅页", "订阅按钮")
                }
            }

            override fun onClose() {
                // 关闭 WebView 时追踪页面点击并加载广告
                if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) {
                    AnalyticsTracker.trackPageClick("新人订阅页", "×")
                }
                // Closing the page does not finish it directly. The ad callbacks call
                // handleDestination, which decides whether to finish.
                loadAd()
            }
        })
        // 在主线程监听微信支付结果事件
        EventBusProvider.getViewModel(EventBusViewModel::class.java).observeEvent(
            this, PayResultEvent::class.java.name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, false
        ) { payResultEvent: PayResultEvent ->
            if (payResultEvent.errCode == 0) {
                // 支付成功，授予VIP并退出
                grantVipAndExit()
            } else {
                // 支付失败，记录订单失败信息
                val errStr = when (payResultEvent.errCode) {
                    -2 -> "用户取消支付"
                    -1 -> "签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等"
                    else -> "未知错误"
                }
                // 订阅失败的异常上报
                if (payResultEvent.errCode != -2) {
                    // Code -2 gets a text but is skipped here, so only -1 and unknown codes are
                    // tracked, logged and sent as order failures.
                    AnalyticsTracker.trackOrder("微信订阅失败", "微信Code:${payResultEvent.errCode}", errStr)
                    LogHelper.logError("是否沙箱环境:${ConfigHolder.getBuildInfo().DEBUG_MODE}--微信Code:${payResultEvent.errCode},$errStr")
                    viewModel.sendOrderFailedInfo("微信订阅失败!--微信Code:${payResultEvent.errCode},$errStr")
                }
            }
        }
    }
}
