/*
 * Configures an X5 WebView once in its constructor and relays its events outward. Subresource
 * requests go first to the intercept proxy, and the default loading runs only when the proxy
 * returns null. Page-finished, progress and title events are forwarded to the current listener,
 * passing this view rather than the view argument; a null listener just drops them. Script
 * callbacks reach the page-facing bridge through setJsCallBack.
 */
package com.calrotec.common.webView

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * X5 WebView：向页面暴露 [JsInterface]，子资源请求交给 [WebViewInterceptRequestProxy]，
 * 页面事件转给 [WebViewListener]。
 */
class RobustWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** 页面脚本回调（关闭、购买），与 [JsInterface.JsEventCallback] 是同一个接口。 */
    interface JsCallBack : JsInterface.JsEventCallback

    private val jsInterface = JsInterface()
    private var webViewListener: WebViewListener? = null

    init {
        settings.javaScriptEnabled = true
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.domStorageEnabled = true
        // Pages call the bridge as the global object android.
        addJavascriptInterface(jsInterface, "android")
        webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                return WebViewInterceptRequestProxy.shouldInterceptRequest(request)
                    ?: super.shouldInterceptRequest(view, request)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                webViewListener?.onPageFinished(this@RobustWebView, url)
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                webViewListener?.onProgressChanged(this@RobustWebView, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title is forwarded as an empty string, so listeners never receive null.
                webViewListener?.onReceivedTitle(this@RobustWebView, title ?: "")
            }
        }
    }

    fun setWebViewListener(listener: WebViewListener?) {
        webViewListener = listener
    }

    fun setJsCallBack(callBack: JsCallBack) {
        jsInterface.setJsEventCallback(callBack)
    }
}
