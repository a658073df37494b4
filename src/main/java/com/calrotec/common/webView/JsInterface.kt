/*
 * Exposes methods to WebView JavaScript through @JavascriptInterface. Query methods return
 * identifiers, a fixed app code and the stored order entrance. Close and purchase calls are
 * forwarded to a JsEventCallback. These methods run on the WebView's background thread, so
 * callback code that touches views must switch to the main thread.
 */
package com.calrotec.common.webView

import android.webkit.JavascriptInterface

import analytics.tracking.AnalyticsTracker

import app.login.KeyValueStore
import app.login.LogHelper

import tracker.TrackerPage

class JsInterface {

    /**
     * Must be set through setJsEventCallback before onClose or goBuyVip runs, or the lateinit
     * access throws.
     */
    lateinit var callback: JsEventCallback
    fun setJsEventCallback(callback: JsEventCallback) {
        this.callback = callback
    }

    @JavascriptInterface
    fun getIds(): String {
        val oaIdOrImei = KeyValueStore.getInstance().getString("oaIdOrImei")
        // Joins the stored device id and the analytics distinct id with a single comma.
        return oaIdOrImei + "," +AnalyticsTracker.getDistinctId()
    }

    @JavascriptInterface
    fun getAppCode(): String {
        return "054"
    }

    @JavascriptInterface
    fun getOrderEntrance(): String {
        return KeyValueStore.getInstance().getStringOrDefault(
            "tracker_order_entrance",
            TrackerPage.NULL.orderEntrance
        )
    }

    interface JsEventCallback {
        fun onClose()
        fun goBuyVip(type: Int, payChannel: String)
    }

    @JavascriptInterface
    fun showToastByAndroid(log:String) {
        LogHelper.logInfo("showToastByAndroid:$log")
    }

    @JavascriptInterface
    fun onClose() {
        callback.onClose()
        LogHelper.logError("asdf-----onClose()")
    }

    @JavascriptInterface
    fun goBuyVip(type: Int, payChannel: String) {
        callback.goBuyVip(type,payChannel)
    }
}
