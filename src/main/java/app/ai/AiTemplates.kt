/*
 * Exposes template lists that callers pair by index.
 */
package app.ai

import app.image.baidu.PicResources
import com.blankj.utilcode.util.Utils

/**
 * AI 模板（替换背景）：按下标一一对应。imageUrls 为展示用的模板图（PicResources 中与地址配对的内置图片）；
 * localPaths 为交给背景合成的模板地址，合成时据此取本地对应的背景图（PicResources）。
 */
object AiTemplates {
    fun localPaths(): List<String> = PicResources.backgroundUrls

    fun imageUrls(): List<String> =
        PicResources.backgroundResIds.map { "android.resource://${Utils.getApp().packageName}/$it" }
}
