/*
 * Runs the shared filter page with six hair templates, and its results come from
 * RealDesignHairViewModel.
 */
package com.calrotec.app_real.activity

import androidx.activity.viewModels
import app.transition.RealDesignHairViewModel

/**
 * 发型设计：把照片中的人脸融合到所选发型模板上。
 */
class RealDesignHairActivity : RealBasePhotoFilterActivity() {
    val viewModel: RealDesignHairViewModel by viewModels()

    override fun getFilePath(): String = intent.getStringExtra("filePath") ?: ""

    /**
     * When there is no enterType extra, this falls back to 2; RealCameraActivity passes 5 for this
     * page.
     */
    override fun getEnterType(): Int = intent.getIntExtra("enterType", 2)

    override fun provideViewModel() = viewModel

    /**
     * Template images come from the hair folder through templateModels.
     */
    override fun createFilterModels() = templateModels("hair")

    companion object Launcher {
        fun launch(filePath: String, enterType: Int) =
            RealBasePhotoFilterActivity.start(RealDesignHairActivity::class.java, filePath, enterType)
    }
}
