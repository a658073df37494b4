package com.calrotec.common.model

/**
 * 创建（或查询）用户的请求体。
 */
data class CreateUserReq(
    val appCode: String,
    val oaid: String,
    val putType: String,
    val phoneModel: String,
    val osVersion: String,
    val appVersion: String,
    val attribution: String,
    val deviceId: String,
    val androidId: String,
    val strategy: String
)
