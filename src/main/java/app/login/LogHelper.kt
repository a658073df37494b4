/*
 * Writes log lines only when the configured channel equals one preview channel name, and it reads
 * the channel afresh from ConfigHolder on every call. General messages use one tag and network
 * messages another. A null message is logged as the text null.
 */
package app.login

import android.util.Log

object LogHelper {


    private val channel get() = ConfigHolder.config.getChannel()

    fun logError(message: String?) {
        if (channel == "meinai_preview") {
            Log.e("qq_log", message.toString())
        }
    }


    fun logInfo(message: String?) {
        if (channel == "meinai_preview") {
            Log.i("qq_log", message.toString())
        }
    }

    fun logNetInfo(message: String?) {
        if (channel == "meinai_preview") {
            Log.i("qq_net", message.toString())
        }
    }

    fun logNetWarn(message: String?) {
        if (channel == "meinai_preview") {
            Log.w("qq_net", message.toString());
        }
    }

    fun logNetDebug(message: String?) {
        if (channel == "meinai_preview") {
            Log.d("qq_net", message.toString())
        }
    }

}
