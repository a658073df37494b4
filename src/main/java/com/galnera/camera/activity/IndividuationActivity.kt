/*
 * Shows a screen with one switch image backed by the "individuation" boolean in KeyValueStore.
 * setting_close_a is shown when the value is true and setting_close_b when it is false. Each tap
 * flips the stored value and reloads the image to match.
 */
package com.galnera.camera.activity

import com.calrotec.common.ui.base.BaseActivity
import com.blankj.utilcode.util.ActivityUtils
import com.galnera.camera.R
import app.login.KeyValueStore
import imageloader.ImageLoader
import imagerequest.ImageOptions
import ui.binding.ImageTitleBarBinding

/**
 * 个性化定制
 */
class IndividuationActivity: BaseActivity() {

    val binding by lazy { ImageTitleBarBinding.inflate(layoutInflater).apply { setContentView(this.root) } }

    override fun initData() {

    }

    override fun initView() {
        binding.titleBar.setTitle(resources.getString(R.string.individuation_title))

        binding.titleBar.setStatusBarHeight(true)
        binding.titleBar.setHeadBackgroundMode(3)

        val ivImage = binding.ivSwitch
        val placeholder = if (KeyValueStore.instance.getBoolean("individuation")) {
            R.drawable.setting_close_a
        } else {
            R.drawable.setting_close_b
        }
        ImageLoader.with(ivImage.context).load(ImageOptions.Builder(ivImage.context).placeholder(placeholder).into(ivImage).build())

        ivImage.setOnClickListener {
            // Reads the stored value, writes its negation, then updates the local copy so the
            // image follows the new value. For example, a stored false becomes true, and
            // setting_close_a is shown.
            var isIndividuation = KeyValueStore.instance.getBoolean("individuation")
            KeyValueStore.instance.putBoolean("individuation", !isIndividuation)
            isIndividuation = !isIndividuation

            val placeholder = if (isIndividuation) {
                R.drawable.setting_close_a
            } else {
                R.drawable.setting_close_b
            }

            // The drawable is given only as the placeholder, which is what the view displays here.
            ImageLoader.with(ivImage.context).load(ImageOptions.Builder(ivImage.context).placeholder(placeholder).into(ivImage).build())
        }

    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(IndividuationActivity::class.java)
        }
    }

}
