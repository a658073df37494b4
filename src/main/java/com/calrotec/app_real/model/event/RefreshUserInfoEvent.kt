package com.calrotec.app_real.model.event

/**
 * 通知重新创建 / 查询用户信息的事件。
 */
data class RefreshUserInfoEvent(val refresh: Boolean)
