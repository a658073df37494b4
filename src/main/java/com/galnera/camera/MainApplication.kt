/*
 * Sets up the app's configuration when the process starts, stores the application in a static
 * field, loads a native library, and attaches a foreground/background observer to the process
 * lifecycle. The observer counts foreground entries in onStart and records the time of each move
 * to the background in onStop. When the app comes back after at least 15 seconds in the
 * background, and this is not its first start, it sends the top activity back to SplashActivity
 * with launch_type 2. Users whose "isGenuine" flag is true and whose "is_not_new_people" flag is
 * false return early, so they are neither counted nor redirected.
 */
package com.galnera.camera

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.calrotec.common.CommonApplication
import com.blankj.utilcode.util.ActivityUtils
import com.galnera.camera.activity.SplashActivity
import app.login.KeyValueStore
import configuration.AppConfig
import configuration.AppSettings

class MainApplication: CommonApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs before instance is assigned, so instance is still null while initConfig and
        // setupSdk run.
        initConfig()
        instance = this
        // 加载 MSA OAID 原生库
        System.loadLibrary("msaoaidsec")
        //添加前后台切换监听接口
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    private fun initConfig() {
        val config = AppConfig()
        // setupSdk receives the config object before the chained setters below fill in debug,
        // compliance, channel and build type.
        setupSdk(config)
        config.setDebug(false)
            .setCompliance(AppSettings(false))
            .setChannel("meinai")
            .setBuildType("release")
    }

    inner class ApplicationObserver: DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)

            //有激活码 且 是新用户 不进行跳转
            if (KeyValueStore.instance.getBoolean("isGenuine")
                && !KeyValueStore.instance.getBoolean("is_not_new_people")
            ) {
                return
            }

            // Counts only the starts that get past the early return above, so the first counted
            // start always gives 1 and never redirects.
            startedCount++
            //不是第一次启动，考虑时间判断
            val differenceTime = System.currentTimeMillis() - lastStopTime
            // Example: the app is backgrounded at T and brought back at T+20000 ms, so
            // startedCount is 2 and the difference is 20000 ≥ 15000, which redirects; a return at
            // T+10000 ms does not. On the first start lastStopTime is 0, which makes the
            // difference huge, but the count check blocks it.
            if (startedCount > 1 && differenceTime >= 15 * 1000) {
                ActivityUtils.getTopActivity()?.let {
                    if (it !is SplashActivity) {
                        // 回到启动页
                        val intent = Intent(it, SplashActivity::class.java)
                        intent.putExtra("launch_type", 2)
                        // CLEAR_TOP finishes the activities above an existing SplashActivity in
                        // the task, and SINGLE_TOP hands the intent to that instance instead of
                        // creating a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        it.startActivity(intent)
                    }
                }
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // Set on every stop, even for users who take the early return in onStart.
            lastStopTime = System.currentTimeMillis()
        }
    }

    private val tag = "MainApplication"
    // 记录启动次数
    var startedCount = 0
    // 记录退到后台的时间
    var lastStopTime = 0L

    companion object {
        /**
         * Only MainApplication can assign it, and it is null until onCreate runs.
         */
        var instance: Application? = null
            private set

        val context: Application?
            get() {
                return instance
            }
    }

}
