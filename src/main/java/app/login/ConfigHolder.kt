package app.login

import com.calrotec.common.CommonApplication
import configuration.AppConfig
import configuration.AppSettings

/**
 * Both getters read from the application instance on every access. Nothing is cached.
 */
object ConfigHolder {

    val config: AppConfig
        get() = (CommonApplication.getInstance().getConfig())

    val settings: AppSettings
        get() = config.getSettings()

    // Build info (DEBUG_MODE) is carried by the same config.
    fun getBuildInfo(): AppConfig = config
}
