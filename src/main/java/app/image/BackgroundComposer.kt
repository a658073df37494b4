package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import app.image.baidu.PicResources
import app.login.ImageBase64
import com.blankj.utilcode.util.Utils
import com.calrotec.app_real.model.BaiduChangeBgModel

/**
 * 替换背景：把人像分割得到的前景（base64 PNG）画到所选背景上。resId 为背景模板地址
 * （PicResources.backgroundUrls 之一），背景取与之对应的本地图。
 */
object BackgroundComposer {

    /** 模板不在列表里或前景解不出时返回 null；结果与前景同尺寸。 */
    fun compose(resId: String?, model: BaiduChangeBgModel): Bitmap? {
        val index = PicResources.backgroundUrls.indexOf(resId)
        if (index < 0) return null
        val foreground = model.foreground?.let { ImageBase64.decodeBase64ToBitmap(it) } ?: return null
        val background = ContextCompat.getDrawable(Utils.getApp(), PicResources.backgroundResIds[index]) ?: return null
        val result = Bitmap.createBitmap(foreground.width, foreground.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        background.setBounds(0, 0, result.width, result.height)
        background.draw(canvas)
        canvas.drawBitmap(foreground, 0f, 0f, null)
        return result
    }
}
