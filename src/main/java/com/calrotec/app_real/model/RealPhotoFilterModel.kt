package com.calrotec.app_real.model

import agedata.AgeInfo

/**
 * 滤镜选项：httpImgUrl 为融合模板地址，timeAge 为时光相机的目标年龄。
 */
data class RealPhotoFilterModel(
    val typeCode: Int,
    val typeId: Int,
    val iconRes: Int,
    val displayName: String,
    var isSelected: Boolean,
    val httpImgUrl: String?,
    val timeAge: AgeInfo?
)
