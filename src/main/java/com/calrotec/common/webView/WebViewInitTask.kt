/*
 * Prepares the X5 WebView engine from the Tencent TBS SDK (QbSdk), then sets up WebViewCacheHolder
 * and WebViewInterceptRequestProxy in that order, all from one init call that takes the
 * Application.
 */
package com.calrotec.common.webView

import android.app.Application
import android.content.Context
import com.tencent.smtt.sdk.QbSdk
import app.login.LogHelper

/**
 * WebView 相关组件的初始化
 */
object WebViewInitTask {

    private fun initWebView(context: Context) {
        // Lets the X5 core download over mobile data as well as over Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["use_private_classloader"] = true
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
                LogHelper.logInfo("onCoreInitFinished")
            }

            override fun onViewInitFinished(isX5Core: Boolean) {
                LogHelper.logInfo("onViewInitFinished: $isX5Core")
            }
        })
    }

    fun init(application: Application) {
        initWebView(application)
        WebViewCacheHolder.init(application)
        // This must run before any shouldInterceptRequest call, because the proxy's lazy fields
        // read the application stored here.
        WebViewInterceptRequestProxy.init(application)
    }
}
