/*
 * Receives the WeChat result intent and lets the SDK dispatch it to onResp. onResp republishes the
 * error code on the app's event bus, keyed by the PayResultEvent class name. onCreate sets no
 * content view and finishes right after handling. onNewIntent stores later intents and handles
 * them the same way.
 */
package com.galnera.camera.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.eventbus.EventBusProvider
import app.eventbus.EventBusViewModel
import com.calrotec.common.model.PayResultEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付结果回调页：把 errCode 作为 PayResultEvent 发到事件总线后关闭。
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private val api by lazy { WXAPIFactory.createWXAPI(this, "") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp) {
        EventBusProvider.getViewModel(EventBusViewModel::class.java)
            .postEvent(PayResultEvent::class.java.name, PayResultEvent(resp.errCode))
    }
}
