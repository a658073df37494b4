package util

import app.login.KeyValueStore

/**
 * 登录状态：手机号已绑定即视为已登录。
 */
class LoginManager private constructor() {

    fun isLogin(): Boolean = KeyValueStore.getInstance().getBoolean2("is_bind_phone")

    companion object {
        val instance: LoginManager by lazy { LoginManager() }
    }
}
