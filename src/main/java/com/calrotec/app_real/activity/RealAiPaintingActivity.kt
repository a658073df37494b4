/*
 * Drives a text-to-image flow. The generate button submits the prompt, the taskId LiveData starts
 * polling in the timer base class, and each poll result is checked for image URLs. The loading
 * dialog opened on submit closes on whichever happens first: images arrive, an error arrives, or
 * polling times out.
 */
package com.calrotec.app_real.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.login.ToastHelper
import coil.load
import com.calrotec.app_real.R
import com.blankj.utilcode.util.ActivityUtils

/**
 * AI 作画：提交文生图任务，拿到 taskId 后每 3 秒查询一次，最多 60 秒，出图后显示第一张。
 */
class RealAiPaintingActivity : RealAIPaintingTimerManage() {

    companion object {
        fun start() {
            ActivityUtils.startActivity(RealAiPaintingActivity::class.java)
        }
    }

    /** 任务生成的图片地址。 */
    val imageUrls = ArrayList<String>()
    private lateinit var resultView: ImageView

    override fun initView() {
        setContentView(R.layout.activity_real_ai_painting)
        resultView = findViewById(R.id.iv_real_painting_result)
        val input = findViewById<EditText>(R.id.et_real_painting_text)
        findViewById<TextView>(R.id.tv_real_painting_generate).setOnClickListener {
            val text = input.text.toString()
            // Blank input, including input of only spaces, is refused before the dialog opens, so
            // no task is sent.
            if (text.isBlank()) {
                ToastHelper.showToast("请输入描述")
                return@setOnClickListener
            }
            showDialogOnUiThread()
            // The style argument is fixed; only the prompt comes from the user.
            viewModel.requestVilgAiTask(text, "二次元")
        }
    }

    override fun initData() {
        // 拿到 taskId 后开始轮询
        viewModel.getTaskId().observe(this) { taskId -> startPolling(taskId) }
        viewModel.getVilgAiData().observe(this) { model ->
            val urls = model.data?.imgUrls?.map { it.image }.orEmpty()
            // Only a non-empty result stops the timer; the first URL is shown and all of them are
            // kept in imageUrls.
            if (urls.isNotEmpty()) {
                cancelTimer()
                dismissDialogOnUiThread()
                imageUrls.clear()
                imageUrls.addAll(urls)
                resultView.load(urls[0])
            }
        }
        viewModel.getErrorMessage().observe(this) {
            // Any error stops polling, so no further queries follow a failure.
            cancelTimer()
            dismissDialogOnUiThread()
            ToastHelper.showToast(it)
        }
    }

    override fun onPollingTimeout() {
        dismissDialogOnUiThread()
        ToastHelper.showToast("生成超时，请重试")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so no poll outlives the activity.
        cancelTimer()
    }
}
