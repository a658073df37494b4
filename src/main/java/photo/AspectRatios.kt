/*
 * Picks whichever of CameraX's two preview ratios is closer to the screen's own ratio.
 */
package photo

import android.app.Activity
import androidx.camera.core.AspectRatio
import app.login.ScreenRatio
import kotlin.math.abs

/**
 * CameraX aspect ratio nearest to the screen's long/short side ratio.
 */
object AspectRatios {
    fun aspectRatio(activity: Activity): Int {
        val ratio = ScreenRatio.getScreenAspectRatio(activity)
        // Both distances are absolute differences, and a tie goes to 4:3.
        return if (abs(ratio - ScreenRatio.RATIO_4_3) <= abs(ratio - ScreenRatio.RATIO_16_9)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }
}
