/*
 * Process-wide singleton that writes the device identifier into KeyValueStore.
 */
package device

import android.content.Context
import app.login.KeyValueStore

/**
 * 保存启动页取得的设备标识（OAID，取不到时为 Android ID），其他页面从 "oaIdOrImei" 读取。
 */
class DeviceIdStore private constructor() {

    fun save(context: Context, deviceId: String) {
        // The store is given a context on every call, just before the write.
        KeyValueStore.getInstance().init(context)
        KeyValueStore.getInstance().putString("oaIdOrImei", deviceId)
    }

    companion object {
        val instance: DeviceIdStore by lazy { DeviceIdStore() }
    }
}
