/*
 * Displays the result of a picture or video job and lets the user save it, retake it or go home.
 * The activity reads no intent extras; PicSession.mode and PicSession.resultPath must be set
 * before start. initView passes resultPath to showResult, which picks how to display it by mode,
 * then bindClickListeners wires the buttons. The image save reads back the bitmap that showResult
 * put in ivResult, while the video save uses the file path directly.
 */
package com.galnera.camera.activity

import analytics.tracking.AnalyticsTracker
import android.graphics.drawable.BitmapDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import design.DesignMode.PIC_DESIGN_BM_MODE
import design.DesignMode.PIC_DESIGN_ENHANCE_MODE
import design.DesignMode.PIC_DESIGN_FLOW_MODE
import design.DesignMode.PIC_DESIGN_HUMAN_SEGMENT_MODE
import session.PicSession
import java.io.File
import imageloader.ImageLoader
import app.login.ImageBase64
import app.login.ImageSaver
import app.login.ToastHelper
import ui.binding.VideoItemBinding

/**
 * Shows the result kept in PicSession.resultPath according to PicSession.mode: a looping video in
 * flow mode, otherwise an image in ivResult.
 */
class ResultActivity: BaseActivity() {
    /**
     * The first access to binding inflates the layout and calls setContentView, so no layout is
     * shown until some code touches binding.
     */
    private val binding: VideoItemBinding by lazy {
        VideoItemBinding.inflate(layoutInflater).apply { setContentView(root) }
    }


    companion object {
        fun start() {
            ActivityUtils.startActivity(ResultActivity::class.java)
        }
    }

    /**
     * Only enhance mode sends a page view. The other listed modes, and any unlisted mode, do
     * nothing because this when is a statement.
     */
    override fun initData() {
        when (PicSession.mode) {
            PIC_DESIGN_FLOW_MODE.value -> {}
            PIC_DESIGN_HUMAN_SEGMENT_MODE.value -> {}
            PIC_DESIGN_ENHANCE_MODE.value -> {
                AnalyticsTracker.trackPageView("老照片上色结果页")
            }
            PIC_DESIGN_BM_MODE.value -> {}
        }
    }



    override fun initView() {
        // When resultPath is null, nothing is shown. The listeners are still bound, with a null
        // path, so a flow-mode save then does nothing.
        PicSession.resultPath?.let { path ->
            showResult(path)
        }

        bindClickListeners(PicSession.resultPath)

    }


    private fun bindClickListeners(filePath: String?) {

        binding.tvAction.setOnClickListener {

            // Blocks repeated taps for one second. The postDelayed call below restores
            // clickability whether or not the save has finished.
            binding.tvAction.isClickable = false


            when (PicSession.mode) {
                // 保存视频
                PIC_DESIGN_FLOW_MODE.value ->{
                    // A null path saves nothing and shows no toast.
                    filePath?.let { path ->
                        ImageSaver.saveVideoToGallery(this, path) { message ->
                            ToastHelper.showToast(message)
                        }
                    }
                }
                // 保存图片
                else ->{

                    // The cast fails when ivResult holds no BitmapDrawable. It is caught as null
                    // so the user gets the failure toast instead of a crash.
                    val bitmap = try {
                        (binding.ivResult.drawable as BitmapDrawable).bitmap
                    } catch (e: Exception) {
                        null
                    }

                    if (bitmap == null) {
                        ToastHelper.showToast("保存失败")
                    } else {
                        // Both callbacks go through runOnUiThread, so the toast runs on the main
                        // thread whichever thread saveBitmapAsync reports from.
                        ImageSaver.saveBitmapAsync(bitmap,
                            success = { message ->
                                runOnUiThread { ToastHelper.showToast(message) }
                            },
                            error = { message ->
                                runOnUiThread { ToastHelper.showToast(message) }
                            }
                        )
                    }
                }
            }


            binding.tvAction.postDelayed({
                binding.tvAction.isClickable = true
            }, 1000)
        }

        binding.tvRetake.setOnClickListener {
            binding.tvRetake.isClickable = false
            // Finishing after starting the camera keeps this result screen off the back stack.
            CameraActivity.start()
            finish()
            binding.tvRetake.postDelayed({
                binding.tvRetake.isClickable = true
            }, 1000)
        }
        binding.ivResultBack.setOnClickListener { view ->
            onBackClick(view)
        }
    }


    /**
     * Back always opens MainActivity and finishes this screen rather than returning to the
     * previous one.
     */
    private fun onBackClick(view: View) {
        MainActivity.start()
        finish()
    }

    /**
     * picResult is a file path in flow mode and in the default branch, but a base64 string in
     * human-segment mode.
     */
    fun showResult(picResult: String) {

        when(PicSession.mode){
            PIC_DESIGN_FLOW_MODE.value ->{
                val videoUri = Uri.fromFile(File(picResult))
                //设置播放的视频源
                binding.videoView.setVideoURI(videoUri)
                //开始播放视频
                binding.videoView.setOnPreparedListener { mediaPlayer ->
                    startLoopingPlayback(mediaPlayer)
                }
                // start runs before preparation completes, and the prepared listener starts
                // playback again with looping on.
                binding.videoView.start()
                binding.videoView.visibility = View.VISIBLE
                binding.ivResult.visibility = View.GONE
            }
            // 人像分割
            PIC_DESIGN_HUMAN_SEGMENT_MODE.value ->{
                // Decodes the base64 text to a bitmap, which setImageBitmap wraps in a
                // BitmapDrawable for the later save cast.
                val bitmap = ImageBase64.decodeBase64ToBitmap(picResult)
                binding.ivResult.setImageBitmap(bitmap)
            }

            else ->{
                // ImageLoader reads the file from disk rather than taking a URL.
                ImageLoader.load(binding.ivResult, File(picResult))
            }

        }
    }

    /**
     * This runs each time the VideoView finishes preparing, so looping is set on each new
     * MediaPlayer.
     */
    private fun startLoopingPlayback(mediaPlayer: MediaPlayer) {
        mediaPlayer.start()
        mediaPlayer.isLooping = true
    }


}
