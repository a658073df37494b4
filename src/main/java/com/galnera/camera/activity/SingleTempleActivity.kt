/*
 * Shows one background template chosen by position and, on confirm, starts the camera flow with
 * that background. The position comes from the intent extra, through initView at launch or through
 * onNewIntent on reuse. showTemplate then replaces both click listeners and imageUrl. onResume
 * reports imageUrl, so showTemplate must already have run by then.
 */
package com.galnera.camera.activity

import analytics.tracking.AnalyticsTracker
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.image.baidu.PicResources
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import design.DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE
import session.PicSession
import app.login.StatusBarUtil
import ui.binding.PhotoPreviewBinding

class SingleTempleActivity: BaseActivity() {

    /**
     * This is lateinit and is set only by showTemplate.
     */
    lateinit var imageUrl: String

    private val binding:  PhotoPreviewBinding by lazy {
        PhotoPreviewBinding.inflate(layoutInflater).apply { setContentView(root) }
    }

    /**
     * A reused instance gets its new position here. It falls back to 0 when the extra is missing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showTemplate(intent.getIntExtra("position",0))
    }

    override fun onResume() {
        super.onResume()
        // Keeps the URL from its first slash onward; for example, "host/bg/1.png" gives
        // "/bg/1.png".
        AnalyticsTracker.trackBackgroundChange("模板详情页", imageUrl.substring(imageUrl.indexOf("/")))
    }

    override fun initData() {

    }

    companion object {
        fun start(position: Int) {
            val intent = Intent(Utils.getApp(), SingleTempleActivity::class.java)
            intent.putExtra("position", position)
            ActivityUtils.startActivity(intent)
        }
    }


    override fun initView() {

        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setDarkMode(this, true)
        val index = intent.getIntExtra("position", 0)
        showTemplate(index)
    }

    /**
     * index must be valid for both backgroundUrls and backgroundResIds, which are read at the same
     * position. The listeners are replaced on each call, so confirm always uses the latest index.
     */
    private fun showTemplate(index: Int){

        binding.ivTempleBack.setOnClickListener { onBackClick(it) }


        binding.cardView.setOnClickListener {
            onConfirmClick(index, it)
        }

        imageUrl = PicResources.backgroundUrls[index]

        binding.photoView.scaleType = ImageView.ScaleType.CENTER_CROP
        // The preview comes from the bundled resource, not from the URL; the URL is used only for
        // analytics and PicSession.
        binding.photoView.setBackgroundResource(PicResources.backgroundResIds[index])
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Sets the mode before the template, then starts the camera with this background and finishes
     * so that back skips the preview.
     */
    private fun onConfirmClick(index: Int, view: View) {
        val url = PicResources.backgroundUrls[index]
        //换背景
        PicSession.mode = PIC_DESIGN_HUMAN_SEGMENT_MODE.value
        // templatePath carries the background URL into the camera flow.
        PicSession.templatePath = url
        CameraActivity.start()
        finish()
    }
}
