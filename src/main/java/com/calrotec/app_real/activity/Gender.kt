/*
 * code is the stored number: 0 for WOMAN_CODE and 1 for MAN_CODE.
 */
package com.calrotec.app_real.activity

/**
 * 性别（用于按性别缓存生成结果）。
 */
enum class Gender(val code: Int) {
    WOMAN_CODE(0),
    MAN_CODE(1)
}
