/*
 * Base activity that sets a translucent, dark-mode status bar, runs the subclass initView and
 * initData hooks in onCreate, and keeps itself in ActivityStack until onDestroy removes it. It
 * owns at most one LoadingDialog, shown or hidden through UI-thread wrappers and rebuilt after
 * each dismissal. Each activity also overlays a toggle that flips a persisted ad flag, except on
 * the meinai channel when config is disabled.
 */
package com.calrotec.common.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

import com.calrotec.common.CommonApplication
import com.calrotec.common.R

import app.login.ActivityStack
import app.login.ConfigHolder
import app.login.DensityUtils
import app.login.KeyValueStore
import app.login.LogHelper
import app.login.StatusBarUtil

import databinding.AdToggleBinding

import dialog.LoadingDialog

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Non-null only between a show and the next dismissDialog, so each show after a dismissal
     * builds a fresh, non-cancelable dialog.
     */
    var loadingDialog: LoadingDialog? = null
    lateinit var mContext: FragmentActivity

    private fun dismissDialog() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Cleared even when the dialog was not showing, so the next showDialog always constructs a
        // new instance.
        loadingDialog = null
    }

    private fun showDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this@BaseActivity)
                loadingDialog?.window?.setDimAmount(0f)
                loadingDialog?.setCancelable(false)
                loadingDialog?.setCanceledOnTouchOutside(false)
                loadingDialog?.show()
            } else if (!loadingDialog?.isShowing!!) {
                loadingDialog!!.show()
            }
        } catch (e: Exception) {
            // A failed create or show drops the reference so the next call starts from scratch.
            loadingDialog = null
            LogHelper.logError(e.message)
        }
    }

    /**
     * These wrappers post to the main thread, so callers on any thread can request the dialog.
     */
    fun showDialogOnUiThread() {
        runOnUiThread { showDialog() }
    }

    fun initListeners() {
    }

    fun dismissDialogOnUiThread() {
        runOnUiThread { dismissDialog() }
    }

    abstract fun initData()

    open val className: String
        get() = try {
            this::class.java.name
        } catch (e: Exception) {
            "BaseActivity"
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes null instead of savedInstanceState, so the superclass restores no saved state.
        super.onCreate(null)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setDarkMode(this, true)
        this.mContext = this
        initListeners()
        // Subclass hooks run after the status bar setup and before the activity is pushed onto
        // ActivityStack.
        initView()
        initData()
        ActivityStack.push(this)
        LogHelper.logError(className)
        // Resets the ad flag to true on every creation, so the toggle added next always starts
        // open.
        KeyValueStore.getInstance().putBoolean("private_is_open_ad", true)

        addAdToggleView()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
        ActivityStack.remove(this)
    }


    abstract fun initView()

    /**
     * Binding delegate for activities: VB.inflate(layoutInflater) on first use, set as the content view.
     */
    inline fun <reified VB : ViewBinding> inflateUi(): Lazy<VB> = lazy(LazyThreadSafetyMode.NONE) {
        (VB::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB).also { setContentView(it.root) }
    }

    fun addAdToggleView() {
        // meinai 渠道仅在 isEnabled 为 true 时展示
        if (ConfigHolder.config.channel == "meinai" && !ConfigHolder.config.isEnabled) {
            return
        }

        val binding = AdToggleBinding.inflate(LayoutInflater.from(this), null, false)

        // The captured local isOpen holds the state between clicks; each click flips it, stores it
        // and rewrites the title.
        var isOpen = KeyValueStore.getInstance().getBoolean("private_is_open_ad")
        binding.title.text = getString(R.string.private_is_open_ad, if (isOpen) "开" else "关")
        binding.toggle.setOnClickListener {
            isOpen = !isOpen
            KeyValueStore.getInstance().putBoolean("private_is_open_ad", isOpen)
            binding.title.text = getString(
                R.string.private_is_open_ad,
                if (isOpen) "开" else "关"
            )
        }

        val flParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START
        ).apply {
            topMargin = DensityUtils.dpToPx(CommonApplication.instance.context, 100f)
        }
        // Overlays the toggle at the top-start corner, 100dp down, on top of the existing content
        // view.
        addContentView(binding.root, flParams)
    }


}
