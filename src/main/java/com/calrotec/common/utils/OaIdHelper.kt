/*
 * Starts the identifier SDK and passes one OAID string to the callback. A failed init code and
 * onSupport both go through answer, whose flag drops every call after the first, so a late SDK
 * report cannot deliver a second value.
 */
package com.calrotec.common.utils

import android.app.Activity
import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.IdSupplier
import com.bun.miitmdid.core.MdidSdkHelper

/**
 * 通过 MSA SDK 读取 OAID，结果只回调一次；设备不支持或读取失败时回调 ""。
 */
class OaIdHelper(private val callback: (String) -> Unit, private val activity: Activity) : IIdentifierListener {
    private var answered = false

    fun getDeviceIds() {
        val code = MdidSdkHelper.InitSdk(activity, false, this)
        if (code != MdidSdkHelper.INIT_OK) {
            answer("")
        }
    }

    override fun onSupport(supplier: IdSupplier?) {
        answer(if (supplier != null && supplier.isSupported) supplier.oaid.orEmpty() else "")
    }

    private fun answer(id: String) {
        if (!answered) {
            answered = true
            callback(id)
        }
    }
}
