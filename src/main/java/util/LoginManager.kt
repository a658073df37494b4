/*
 * Singleton whose isLogin reads the same is_vip key as VipManager.isVip, so the two always agree.
 */
package util

import app.login.KeyValueStore

/**
 * 登录状态：会员（is_vip）即视为已登录。
 */
class LoginManager private constructor() {

    fun isLogin(): Boolean = KeyValueStore.getInstance().getBoolean("is_vip")

    companion object {
        val instance: LoginManager by lazy { LoginManager() }
    }
}
