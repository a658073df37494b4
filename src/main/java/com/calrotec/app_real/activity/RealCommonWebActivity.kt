/*
 * Shows a page title and a web address, both passed as extras. launch packs them into the intent.
 * initView sets the title and takes a WebView from WebViewCacheHolder for this activity. It adds
 * that WebView to the container before loading the address.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.calrotec.app_real.R
import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.common.webView.WebViewCacheHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 通用网页（如退款服务）：标题 + WebView。
 */
class RealCommonWebActivity : BaseActivity() {

    companion object launcher {
        fun launch(title: String, url: String) {
            Intent(Utils.getApp(), RealCommonWebActivity::class.java).let {
                it.putExtra("title", title)
                it.putExtra("url", url)
                ActivityUtils.startActivity(it)
            }
        }
    }

    override fun initView() {
        setContentView(R.layout.activity_real_common_web)
        findViewById<TextView>(R.id.tv_real_web_title).text = intent.getStringExtra("title")
        val webView = WebViewCacheHolder.acquireWebViewInternal(this)
        findViewById<FrameLayout>(R.id.fl_real_web_container).addView(webView)
        // A missing url extra loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun initData() {}
}
