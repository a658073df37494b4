/*
 * Composites a segmentation result onto a bundled background. The template URL picks a drawable by
 * its index, the drawable is stretched to the decoded foreground's size, and the foreground is
 * drawn over it at the origin.
 */
package segment

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.image.baidu.PicResources
import app.login.ImageBase64
import com.blankj.utilcode.util.Utils
import com.calrotec.app_real.model.BaiduChangeBgModel

/**
 * 换背景：把人像分割得到的前景（base64 PNG）画到所选模板上。模板取 PicResources 中与 URL 对应的图片。
 */
object SkySegmentGenerator {

    /**
     * Returns null when the template URL is not one of PicResources.backgroundUrls or the
     * foreground cannot be decoded. The result has the foreground's size.
     */
    fun generate(templateUrl: String, model: BaiduChangeBgModel): Bitmap? {
        // backgroundUrls and backgroundResIds are read as parallel lists: the URL at index 2 uses
        // backgroundResIds[2].
        val index = PicResources.backgroundUrls.indexOf(templateUrl)
        if (index < 0) return null
        val foreground = model.foreground?.let { ImageBase64.decodeBase64ToBitmap(it) } ?: return null
        // A drawable that cannot be loaded also gives null.
        val background = ContextCompat.getDrawable(Utils.getApp(), PicResources.backgroundResIds[index]) ?: return null
        val result = Bitmap.createBitmap(foreground.width, foreground.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The background is stretched, not cropped: a 1080x1920 foreground sets it to exactly
        // 1080x1920, whatever the drawable's own shape.
        background.setBounds(0, 0, result.width, result.height)
        background.draw(canvas)
        // Drawn after the background with a null Paint, so the template shows through the
        // foreground's transparent pixels.
        canvas.drawBitmap(foreground, 0f, 0f, null)
        return result
    }
}
