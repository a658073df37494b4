/*
 * Starts the mediation SDK with the Application held by Utils, so Utils must already be set up
 * when run is called.
 */
package app.startup

import com.blankj.utilcode.util.Utils
import com.bytedance.msdk.api.v2.GMMediationAdSdk

/**
 * SDK start-up that the screens after the splash rely on.
 */
object StartupTasks {
    /**
     * Initialises the ad mediation SDK; its config then loads and the ad managers waiting on it
     * start their requests.
     */
    @JvmStatic
    fun run() {
        GMMediationAdSdk.initialize(Utils.getApp())
    }
}
