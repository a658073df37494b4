/*
 * Shows the generated image for cartoon face and background replacement. launch passes the photo
 * path, the type and resId. initView finds the result view. initData observes three
 * TransitionViewModel streams, then shows the progress dialog and calls dispatchTask. Each stream
 * dismisses the dialog, so whichever answer arrives ends the wait.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import androidx.activity.viewModels
import app.login.ToastHelper
import app.transition.TransitionViewModel
import com.calrotec.app_real.R
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * 漫画脸（4）和替换背景（3）的生成结果页。
 */
class RealTransitionActivity : BaseActivity() {

    companion object {
        fun launch(filePath: String, type: Int, resId: String?) {
            Intent(Utils.getApp(), RealTransitionActivity::class.java).let {
                it.putExtra("filePath", filePath)
                it.putExtra("type", type)
                it.putExtra("resId", resId)
                ActivityUtils.startActivity(it)
            }
        }
    }

    private val viewModel: TransitionViewModel by viewModels()
    private lateinit var resultView: ImageView

    override fun initView() {
        setContentView(R.layout.activity_real_transition)
        resultView = findViewById(R.id.iv_real_transition_result)
    }

    override fun initData() {
        viewModel.getCartoonFace().observe(this) {
            dismissDialogOnUiThread()
            // Cartoon results come as Base64 text, which is decoded to bytes and then to a Bitmap.
            val bytes = Base64.decode(it.image, Base64.DEFAULT)
            resultView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        // This stream already holds a Bitmap, so it is shown without decoding.
        viewModel.getBitmap().observe(this) {
            dismissDialogOnUiThread()
            resultView.setImageBitmap(it)
        }
        viewModel.getErrorMessage().observe(this) {
            dismissDialogOnUiThread()
            ToastHelper.showToast(it)
        }
        showDialogOnUiThread()
        // The type falls back to 4, and resId is null when no templatePath reached the camera
        // page.
        viewModel.dispatchTask(
            intent.getStringExtra("filePath") ?: "",
            intent.getIntExtra("type", 4),
            intent.getStringExtra("resId")
        )
    }
}
