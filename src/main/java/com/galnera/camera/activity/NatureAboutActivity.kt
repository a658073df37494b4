/*
 * Shows a static about page. initData sets the title bar text, and initView makes the status bar
 * translucent with dark text and then configures the title bar.
 */
package com.galnera.camera.activity

import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.galnera.camera.databinding.ActivityNatureAboutBinding
import app.login.StatusBarUtil

class NatureAboutActivity : BaseActivity() {

    companion object {
        fun start() {
            // Launched through ActivityUtils without a caller Context.
            ActivityUtils.startActivity(NatureAboutActivity::class.java)
        }
    }

    val binding by inflateUi<ActivityNatureAboutBinding>()

    override fun initData() {
        binding.titleBar.setTitle("关于我们")
    }

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        // 设置状态栏字体为深色
        StatusBarUtil.setDarkMode(this, true)

        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setBackModel(0)
    }

}
