/*
 * Keeps up to two prebuilt RobustWebViews in a deque, each wrapped in a MutableContextWrapper so
 * its base context can be swapped later. init must run before either prepare method, since both
 * read application. prepareWebView defers creation until the calling thread's message queue is
 * idle. acquireWebViewInternal takes the oldest cached view, or builds a fresh one around the
 * caller's context.
 */
package com.calrotec.common.webView

import android.app.Application
import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.view.ViewGroup

/**
 * RobustWebView 缓存池：预先创建 WebView（以 Application 为 Context），使用时换成页面的 Context。
 */
object WebViewCacheHolder {

    private const val CACHED_WEB_VIEW_MAX_NUM = 2

    private val webViewCacheStack = ArrayDeque<RobustWebView>()

    private lateinit var application: Application

    fun init(application: Application) {
        this.application = application
    }

    /** 主线程空闲时补充一个缓存的 WebView。 */
    fun prepareWebView() {
        if (webViewCacheStack.size < CACHED_WEB_VIEW_MAX_NUM) {
            Looper.myQueue().addIdleHandler {
                // Rechecked because other idle handlers queued earlier may have filled the deque
                // first; returning false below unregisters this handler after one run.
                if (webViewCacheStack.size < CACHED_WEB_VIEW_MAX_NUM) {
                    webViewCacheStack.addLast(createWebView(MutableContextWrapper(application)))
                }
                false
            }
        }
    }

    /** 立即补充一个缓存的 WebView。 */
    fun prepareWebViewNow() {
        if (webViewCacheStack.size < CACHED_WEB_VIEW_MAX_NUM) {
            webViewCacheStack.addLast(createWebView(MutableContextWrapper(application)))
        }
    }

    /** 取出一个 WebView（没有缓存时新建），并把它的 Context 换成 [context]。 */
    fun acquireWebViewInternal(context: Context): RobustWebView {
        if (webViewCacheStack.isEmpty()) {
            return createWebView(MutableContextWrapper(context))
        }
        val webView = webViewCacheStack.removeFirst()
        (webView.context as? MutableContextWrapper)?.baseContext = context
        (webView.parent as? ViewGroup)?.removeView(webView)
        return webView
    }

    private fun createWebView(context: Context): RobustWebView = RobustWebView(context)
}
