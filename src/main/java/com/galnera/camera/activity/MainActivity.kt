/*
 * Shows the main screen, whose bottom navigation bar is bound to the navigation host in
 * fragment_container, so selecting an item navigates to its destination. initData asks
 * BaiduTokenManager to ensure a valid token, and initView styles the status bar and then wires up
 * navigation.
 */
package com.galnera.camera.activity

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.galnera.camera.R
import com.galnera.camera.databinding.ActivityMainBinding
import app.login.BaiduTokenManager
import app.login.StatusBarUtil

class MainActivity : BaseActivity() {

    companion object {
        /**
         * Launches through ActivityUtils, so callers need no Context of their own.
         */
        fun start() {
            ActivityUtils.startActivity(MainActivity::class.java)
        }
    }



    /**
     * This is assigned only in setupNavigation, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navHostFragment: NavHostFragment
    val binding by inflateUi<ActivityMainBinding>()



    override fun initData() {
        BaiduTokenManager.ensureValidToken()
    }

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        // 设置状态栏字体为深色
        StatusBarUtil.setDarkMode(this, true)

        setupNavigation()

    }

    private fun setupNavigation() {
        // 1. 初始化 BottomNavigationView
        val navView =binding.bottomNavigationView

        // 2. 禁用图标染色 + 去掉波纹
        navView.setItemIconTintList(null) // 禁用图标颜色染色，保持图标原色
        navView.setItemBackground(null)   // 去掉长按波纹效果

        // 3. 获取 NavHostFragment 和 NavController
        navHostFragment =
            supportFragmentManager
                .findFragmentById(R.id.fragment_container)
                    as NavHostFragment
        // The cast above throws if fragment_container does not hold a NavHostFragment.
        val navController = navHostFragment.navController

        // 4. 关联导航与 BottomNavigationView
        navView.setupWithNavController(navController)

        // 5. 动态设置图标大小（从 dimens 读取）
        navView.itemIconSize = resources.getDimensionPixelSize(R.dimen.dp_28)

    }

}
