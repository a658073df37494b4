/*
 * Keeps result image strings keyed by type and index, so a result can be stored once and read back
 * later. Types 2 and 5 are split by gender, which is read at each call, so a value put under one
 * gender is not found after gender changes, while type 1 is shared by both.
 */
package com.calrotec.app_real.activity

import com.calrotec.common.ui.base.BaseActivity
import com.calrotec.app_real.activity.Gender

/**
 * Tencent Api接口缓存
 *
 */
abstract class RealTencentApiCacheActivity : BaseActivity() {
    var gender: Int = Gender.WOMAN_CODE.code
    val defaultImages = HashMap<Int, String>()
    val typeOneImages = HashMap<Int, String>()
    val unusedImages = HashMap<Int, String>()
    val typeTwoMaleImages = HashMap<Int, String>()
    val typeTwoFemaleImages = HashMap<Int, String>()
    val typeFiveFemaleImages = HashMap<Int, String>()
    val typeFiveMaleImages = HashMap<Int, String>()

    /**
     * Types other than 1, 2 and 5 are ignored, and a repeated type and index overwrites the
     * earlier string.
     */
    fun putResultImage(type: Int, index: Int, resultImg: String) {
        when (type) {
            1 -> typeOneImages[index] = resultImg
            2 -> {
                if (gender == Gender.WOMAN_CODE.code)
                    typeTwoFemaleImages[index] = resultImg
                else
                    typeTwoMaleImages[index] = resultImg
            }
            5 -> {
                if (gender == Gender.WOMAN_CODE.code)
                    typeFiveFemaleImages[index] = resultImg
                else
                    typeFiveMaleImages[index] = resultImg
            }
        }
    }

    /**
     * Returns an empty string both for an unknown type and for an index never stored, so callers
     * cannot tell the two cases apart.
     */
    fun getResultImage(type: Int, index: Int): String {
        return when (type) {
            1 -> typeOneImages[index] ?: ""
            2 -> {
                if (gender == Gender.WOMAN_CODE.code)
                    typeTwoFemaleImages[index] ?: ""
                else
                    typeTwoMaleImages[index] ?: ""
            }
            5 -> {
                if (gender == Gender.WOMAN_CODE.code)
                    typeFiveFemaleImages[index] ?: ""
                else
                    typeFiveMaleImages[index] ?: ""
            }
            else -> {
                ""
            }
        }
    }
}
