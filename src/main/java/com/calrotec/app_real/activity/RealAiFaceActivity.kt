package com.calrotec.app_real.activity

import android.content.Intent
import androidx.activity.viewModels
import app.transition.RealAiFaceViewModel
import com.calrotec.app_real.model.RealPhotoFilterModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/**
 * AI换脸：把照片中的人脸融合到所选模板上。
 */
class RealAiFaceActivity : RealBasePhotoFilterActivity() {
    val viewModel: RealAiFaceViewModel by viewModels()

    override fun getFilePath(): String = intent.getStringExtra("filePath") ?: ""

    override fun getEnterType(): Int = intent.getIntExtra("enterType", 2)

    override fun provideViewModel() = viewModel

    override fun createFilterModels(): ArrayList<RealPhotoFilterModel> {
        val list = ArrayList<RealPhotoFilterModel>()
        for (index in 0 until 6) {
            list.add(
                RealPhotoFilterModel(
                    typeCode = index,
                    typeId = index,
                    colorRes = TEMPLATE_RES[index],
                    displayName = (index + 1).toString(),
                    isOk = index == 0,
                    httpImgUrl = "http://images.example/faces/faces_0${index + 1}.jpg",
                    timeAge = null
                )
            )
        }
        return list
    }

    companion object Launcher {
        private val TEMPLATE_RES = app.image.baidu.PicResources.backgroundResIds

        fun launch(filePath: String, enterType: Int) {
            Intent(Utils.getApp(), RealAiFaceActivity::class.java).let {
                it.putExtra("filePath", filePath)
                it.putExtra("enterType", enterType)
                ActivityUtils.startActivity(it)
            }
        }
    }
}
