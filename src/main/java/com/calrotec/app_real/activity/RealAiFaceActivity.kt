/*
 * Configures the shared photo-filter screen for face fusion: the file path and entry type come
 * from the intent, and the templates come from the faces set.
 */
package com.calrotec.app_real.activity

import androidx.activity.viewModels
import app.transition.RealAiFaceViewModel

/**
 * AI换脸：把照片中的人脸融合到所选模板上。
 */
class RealAiFaceActivity : RealBasePhotoFilterActivity() {
    val viewModel: RealAiFaceViewModel by viewModels()

    /**
     * A missing filePath extra gives an empty string rather than null.
     */
    override fun getFilePath(): String = intent.getStringExtra("filePath") ?: ""

    /**
     * Falls back to 2 when the extra is missing.
     */
    override fun getEnterType(): Int = intent.getIntExtra("enterType", 2)

    override fun provideViewModel() = viewModel

    override fun createFilterModels() = templateModels("faces")

    companion object Launcher {
        // Hands this class to the base start helper, which fills the same extras read above.
        fun launch(filePath: String, enterType: Int) =
            RealBasePhotoFilterActivity.start(RealAiFaceActivity::class.java, filePath, enterType)
    }
}
