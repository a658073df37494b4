/*
 * Reads the VIP flag from KeyValueStore on every call, so no cached copy can go stale.
 */
package helper

import app.login.KeyValueStore

/**
 * 会员状态：以存储的 is_vip 为准。
 */
object VipManager {
    fun isVip(): Boolean = KeyValueStore.getInstance().getBoolean("is_vip")
}
