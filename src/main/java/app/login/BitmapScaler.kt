/*
 * Resizes bitmaps toward a target box whose height defaults to 1900 pixels and whose width
 * defaults to 1900 divided by the top activity's screen aspect ratio. It either scales an
 * in-memory bitmap or subsamples a file while decoding it, and isLargeImage flags files that reach
 * 1900 on either side.
 */
package app.login

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ImageUtils

object BitmapScaler {
    private const val MAX_DIMENSION = 1900

    fun scaleBitmap(bm: Bitmap, width: Int? = null, height: Int? = null): Bitmap {
        val srcWidth = bm.width
        val srcHeight = bm.height
        // Both factors come from the same box: with aspect ratio 2.0 the default width is 950, so
        // a 3800x2000 bitmap gets min(950/3800, 1900/2000) = 0.25 and becomes 950x500. A factor
        // above 1 enlarges small bitmaps.
        val scaleWidth = (width ?: getDefaultWidth()).toFloat() / srcWidth
        val scaleHeight = (height ?: getMaxDimension()).toFloat() / srcHeight

        val scaleFactor = minOf(scaleWidth, scaleHeight)
        val matrix = Matrix().apply {
            postScale(scaleFactor, scaleFactor)
        }
        return Bitmap.createBitmap(bm, 0, 0, srcWidth, srcHeight, matrix, false)
    }

    fun decodeSampledBitmap(path: String?, width: Int? = null, height: Int? = null): Bitmap {
        val options = BitmapFactory.Options()
        // The first decode reads only the bounds into options, so the sample size is known before
        // any pixels load.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false
        val actualWidth = width ?: getDefaultWidth()
        val actualHeight = height ?: getMaxDimension()
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, actualWidth, actualHeight)
        return BitmapFactory.decodeFile(path, options)
    }

    fun isLargeImage(filePath: String): Boolean {
        val dimension = ImageUtils.getSize(filePath)
        return dimension[0] >= MAX_DIMENSION ||
                dimension[1] >= MAX_DIMENSION
    }

    fun getDefaultWidth(): Int {
        val activity = ActivityUtils.getTopActivity()
        val screenAspectRatio = ScreenRatio.getScreenAspectRatio(activity)
        return (getMaxDimension() / screenAspectRatio).toInt()
    }

    fun getMaxDimension(): Int {
        return MAX_DIMENSION
    }

}
