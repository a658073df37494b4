/*
 * Shows terms, privacy or contact text by type. start passes type as an extra from the calling
 * activity. initView picks a pair of title and text resources from type and fills the title bar
 * and the content view.
 */
package com.calrotec.common.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.calrotec.common.R
import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.common.ui.base.TopTitleBar

/**
 * 协议页：type 0 用户协议，1 隐私政策，2 联系我们。
 */
class PrivacyActivity : BaseActivity() {

    companion object {
        const val TYPE_TERMS = 0
        const val TYPE_PRIVACY = 1
        const val TYPE_CONTACT = 2

        /**
         * The intent is started from the caller's own activity, not from the application context.
         */
        fun start(type: Int, activity: Activity) {
            val intent = Intent(activity, PrivacyActivity::class.java)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        setContentView(R.layout.activity_privacy)
        // A missing type defaults to privacy, and any value other than 0 or 2 also shows privacy.
        val (title, text) = when (intent.getIntExtra("type", TYPE_PRIVACY)) {
            TYPE_TERMS -> R.string.privacy_title_terms to R.string.privacy_text_terms
            TYPE_CONTACT -> R.string.privacy_title_contact to R.string.privacy_text_contact
            else -> R.string.privacy_title_privacy to R.string.privacy_text_privacy
        }
        val titleBar = findViewById<TopTitleBar>(R.id.title_bar)
        titleBar.setTitle(getString(title))
        titleBar.setBackModel(0)
        findViewById<TextView>(R.id.tv_privacy_content).setText(text)
    }
}
