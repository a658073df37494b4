/*
 * Polls the view model for a task's data at a fixed interval until a total time runs out, then
 * lets the subclass handle the timeout. startPolling stores the task id before starting the timer,
 * because every tick reads that id.
 */
package com.calrotec.app_real.activity

import android.os.CountDownTimer
import androidx.activity.viewModels
import com.calrotec.common.ui.base.BaseActivity
import app.transition.TransitionViewModel

abstract class RealAIPaintingTimerManage : BaseActivity() {

    var timer: CountDownTimer? = null
    val totalMillis = 60000L     // 总共60秒
    val intervalMillis = 3000L   // 每3秒请求一次
    private var taskId = 0
    val viewModel: TransitionViewModel by viewModels()


    fun startTimer() {
        // With 60000 ms in total and a 3000 ms interval, this makes roughly 20 requests before
        // onFinish.
        timer = object : CountDownTimer(totalMillis, intervalMillis) {
            override fun onTick(millisUntilFinished: Long) {
                viewModel.requestVilgAiTaskData(taskId)
            }

            override fun onFinish() {
                onPollingTimeout()
            }
        }
        timer?.start()
    }

    abstract fun onPollingTimeout()

    fun startPolling(taskId: Int) {
        this.taskId = taskId
        startTimer()
    }

    fun cancelTimer() {
        // After cancel, neither further ticks nor onPollingTimeout run for this timer.
        timer?.cancel()
    }

}
