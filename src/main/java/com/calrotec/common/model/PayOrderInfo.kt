package com.calrotec.common.model

/**
 * 下单结果：payStr 为支付宝订单串，payParam 为微信支付参数。
 */
data class PayOrderInfo(val payStr: String, val payParam: PayParam?)

/**
 * 微信支付参数（调起微信支付所需字段）。
 */
data class PayParam(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timeStamp: String,
    val sign: String
)

/**
 * 支付宝返回的 result JSON。
 */
data class AlipayResultInfo(val sub_msg: String?)

/**
 * 微信支付结果事件：0 成功，-1 错误，-2 取消。
 */
data class PayResultEvent(val errCode: Int)
