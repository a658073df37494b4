/*
 * Gives the screen's long-side to short-side ratio, which does not depend on orientation, and
 * provides 4:3 and 16:9 reference values.
 */
package app.login

import android.content.Context

object ScreenRatio {
    /**
     * For example, 1080x2400 gives about 2.22 in either orientation.
     */
    fun getScreenAspectRatio(context: Context): Double {
        val width = context.resources.displayMetrics.run { widthPixels }
        val height = context.resources.displayMetrics.run { heightPixels }
        // 长边与短边之比
        return width.coerceAtLeast(height) * 1.0 / width.coerceAtMost(height)
    }

    @JvmField
    var RATIO_4_3 = 4.0 / 3.0
    @JvmField
    var RATIO_16_9 = 16.0 / 9.0

}
