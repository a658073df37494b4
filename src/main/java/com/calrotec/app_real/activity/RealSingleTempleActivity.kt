/*
 * Shows one template image, chosen by a position index into AiTemplates, with a back button and a
 * button that opens RealCameraActivity with that template's local path. initView and onNewIntent
 * both read the "position" extra and pass it to showTemplate. showTemplate rewires both buttons,
 * shows the loading dialog and loads the image through Coil, and every listener outcome except
 * start dismisses the dialog. showTemplate also sets imageUrl, which onResume reads for analytics,
 * so it has to run before onResume or the lateinit read throws.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import analytics.tracking.AnalyticsTracker
import app.ai.AiTemplates
import app.login.ImageLoaderFactory
import app.login.LogHelper
import app.login.StatusBarUtil
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.calrotec.app_real.databinding.ActivityRealTempleSingleBinding
import com.calrotec.common.R
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 单个样式，带使用按钮
 */
class RealSingleTempleActivity : BaseActivity() {
    lateinit var imageUrl: String

    /**
     * The first read inflates the layout and calls setContentView, so whichever code touches
     * binding first also sets the screen content.
     */
    val binding: ActivityRealTempleSingleBinding by lazy {
        ActivityRealTempleSingleBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A missing extra falls back to template 0.
        showTemplate(intent.getIntExtra("position", 0))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackBackgroundChange("模板详情页", imageUrl.substring(imageUrl.indexOf("/")))
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtil.setDarkMode(this, false)

        showTemplate(intent.getIntExtra("position", 0))
    }

    fun showTemplate(position: Int) {
        binding.backButton.setOnClickListener { finish() }

        binding.useButton.setOnClickListener {
            // The path is looked up at click time, using the position captured when showTemplate
            // ran, so it matches the image on screen.
            val path = AiTemplates.localPaths()[position]
            RealCameraActivity.launch(3, path)
        }

        showDialogOnUiThread()

        imageUrl = AiTemplates.imageUrls()[position]
        binding.imageView.load(imageUrl, ImageLoaderFactory.buildImageLoader(this)) {
            crossfade(true)
            placeholder(R.mipmap.mine_logo)
            listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onError(
                    request: ImageRequest,
                    resource: ErrorResult
                ) {
                    LogHelper.logError(resource.toString())
                    dismissDialogOnUiThread()
                }

                override fun onSuccess(
                    request: ImageRequest,
                    result: SuccessResult
                ) {
                    dismissDialogOnUiThread()
                }

                override fun onCancel(request: ImageRequest) {
                    dismissDialogOnUiThread()
                }
            })
        }
    }

    companion object Launcher {
        fun launch(position: Int) {
            Intent(Utils.getApp(), RealSingleTempleActivity::class.java).let {
                it.putExtra("position", position)

                ActivityUtils.startActivity(it)
            }
        }
    }
}
