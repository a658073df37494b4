/*
 * Starts an Alipay or WeChat payment. The Alipay result comes back through the callback; the
 * WeChat call only sends the request and returns, and no result reaches this code.
 */
package payment

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.calrotec.common.model.PayParam
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 支付宝 / 微信支付调起。
 * 微信的支付结果由 <包名>.wxapi.WXPayEntryActivity 以 PayResultEvent 发出。
 */
object PayHelper {

    /**
     * 支付宝：payV2 会阻塞，放在子线程执行，结果 Map（resultStatus、memo、result）回到主线程。
     */
    fun payByAlipay(activity: Activity, orderStr: String, callback: (Map<String, String>) -> Unit) {
        Thread {
            // The true argument asks the SDK to show its own loading UI during payment.
            val result = PayTask(activity).payV2(orderStr, true)
            activity.runOnUiThread { callback(result) }
        }.start()
    }

    fun payByWechat(activity: Activity, payParam: PayParam?) {
        // A null parameter does nothing: no request is sent and the caller is not told.
        if (payParam == null) return
        val api = WXAPIFactory.createWXAPI(activity, payParam.appId)
        // The app id is registered with the SDK before the request is sent.
        api.registerApp(payParam.appId)
        val req = PayReq()
        req.appId = payParam.appId
        req.partnerId = payParam.partnerId
        req.prepayId = payParam.prepayId
        req.packageValue = payParam.packageValue
        req.nonceStr = payParam.nonceStr
        req.timeStamp = payParam.timeStamp
        req.sign = payParam.sign
        api.sendReq(req)
    }
}
