package app.ai

import app.image.baidu.PicResources

/**
 * AI 模板（替换背景）：按下标一一对应。imageUrls 为展示用的网络图；localPaths 为交给背景合成的模板地址，
 * 合成时据此取本地对应的背景图（PicResources）。
 */
object AiTemplates {
    fun localPaths(): List<String> = PicResources.backgroundUrls

    fun imageUrls(): List<String> = PicResources.backgroundUrls
}
