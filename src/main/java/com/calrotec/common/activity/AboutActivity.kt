/*
 * Shows the title bar and a line with the app name and version.
 */
package com.calrotec.common.activity

import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.calrotec.common.R
import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.common.ui.base.TopTitleBar

/**
 * 关于我们：应用名与版本号。
 */
class AboutActivity : BaseActivity() {

    override fun initData() {
    }

    override fun initView() {
        setContentView(R.layout.activity_nature_about)
        val titleBar = findViewById<TopTitleBar>(R.id.title_bar)
        titleBar.setTitle(getString(R.string.about_title))
        titleBar.setBackModel(0)
        // The text is the app name, one space, then the version name, for example "Name 1.2".
        findViewById<TextView>(R.id.tv_about_name).text =
            getString(R.string.app_name) + " " + AppUtils.getAppVersionName()
    }
}
