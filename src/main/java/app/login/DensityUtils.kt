/*
 * Converts dp lengths to pixels using the context's display density.
 */
package app.login

import android.content.Context

/**
 * 处理屏幕密度的换算
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Float) : Int {
        //从系统资源中得到显示度量
        val resources = context.resources
        val metrics = resources.displayMetrics

        //  公式:px = dp * 密度
        val px = dp * metrics.density + 0.5f

        return px.toInt()
    }
}
