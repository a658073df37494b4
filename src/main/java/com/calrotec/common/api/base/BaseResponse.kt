package com.calrotec.common.api.base

/**
 * 后台接口统一返回结构：succ 为 true 时 data 有效，否则看 code / msg。
 */
data class BaseResponse<T>(
    val code: Int,
    val msg: String,
    val data: T,
    val succ: Boolean
)
