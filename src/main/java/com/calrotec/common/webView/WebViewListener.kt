/*
 * Callbacks from RobustWebView for page finish, progress and title. Each has an empty default, so
 * implementers override only what they need.
 */
package com.calrotec.common.webView

interface WebViewListener {
    fun onPageFinished(webView: RobustWebView, url: String) {
        // no-op
    }

    fun onProgressChanged(webView: RobustWebView, progress: Int) {
        // no-op
    }

    fun onReceivedTitle(webView: RobustWebView, title: String) {
        // no-op
    }
}
