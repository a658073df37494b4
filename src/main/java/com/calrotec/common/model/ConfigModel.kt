package com.calrotec.common.model

/**
 * 后台配置项，按 profileKey 查询（refund_url、pay_url）。
 */
data class ConfigModel(val profileKey: String, val profileValue: String)

/**
 * 配置查询请求体。
 */
data class ConfigModelReq(val appCode: String, val profileKey: String)

/**
 * pay_url 配置的值：A/B 两个支付页地址。
 */
data class PayConfigModel(val url_a: String, val url_b: String)
