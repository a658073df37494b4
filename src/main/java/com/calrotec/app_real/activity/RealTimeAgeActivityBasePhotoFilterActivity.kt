/*
 * Age filter screen built on RealBasePhotoFilterActivity. It reads the photo path and enter type
 * from the intent extras that launch sets, supplies its RealTimeAgeViewModel, and builds one
 * filter model per preset age.
 */
package com.calrotec.app_real.activity

import android.content.Intent
import androidx.activity.viewModels
import app.transition.RealTimeAgeViewModel
import com.calrotec.app_real.R
import com.calrotec.app_real.model.RealPhotoFilterModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import agedata.AgeInfo

/**
 * 时光时空活动底部，照片，滤镜界面
 */
class RealTimeAgeActivityBasePhotoFilterActivity : RealBasePhotoFilterActivity() {
    val viewModel: RealTimeAgeViewModel by viewModels()

    override fun getFilePath(): String {
        // A missing extra gives an empty path rather than null.
        return intent.getStringExtra("filePath") ?: ""
    }

    override fun getEnterType(): Int {
        // Falls back to 1 when the extra is absent.
        return intent.getIntExtra("enterType", 1)
    }

    override fun provideViewModel() = viewModel

    override fun createFilterModels(): ArrayList<RealPhotoFilterModel> {
        val ageRes = arrayListOf(
            R.mipmap.ic_num_ten,
            R.mipmap.ic_num_eighteen,
            R.mipmap.ic_num_thirty,
            R.mipmap.ic_num_forty, R.mipmap.ic_num_fifty,
            R.mipmap.ic_num_sixty
        )
        // Paired by index with ageRes, so both lists must keep the same length and order; for
        // example, index 2 pairs ic_num_thirty with age 30, shown as "30".
        val ages = arrayListOf(10L,18L,30L,40L,50L,60L)
        val list = ArrayList<RealPhotoFilterModel>()

        // The index is both typeCode and typeId, and only the first entry, age 10, starts with
        // isSelected true.
        for(index in ageRes.indices) {
            list.add(
                RealPhotoFilterModel(
                    typeCode = index,
                    typeId = index,
                    iconRes = ageRes[index],
                    displayName = ages[index].toString(),
                    isSelected = index == 0,
                    null,
                    timeAge = AgeInfo().apply {
                        this.age = ages[index]
                    }
                )
            )
        }

        return list
    }

    companion object Launcher {
        /**
         * @param filePath 文件路径
         */
        fun launch(filePath: String, enterType: Int) {
            Intent(Utils.getApp(), RealTimeAgeActivityBasePhotoFilterActivity::class.java).let {
                it.putExtra("filePath", filePath)
                it.putExtra("enterType", enterType)
                ActivityUtils.startActivity(it)
            }
        }
    }
}
