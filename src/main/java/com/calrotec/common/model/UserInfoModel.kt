package com.calrotec.common.model

/**
 * 用户信息。isMember 为 "1" 表示会员，isBindPhone 为 1 表示已绑定手机号。
 */
data class UserInfoModel(
    val userId: String,
    val name: String,
    val headImg: String,
    val invalidTime: String,
    val isMember: String,
    val userType: String,
    val isBindPhone: Int
)
