package app.ai

import app.image.baidu.PicResources

/**
 * AI 模板：按下标一一对应的本地图（android.resource 地址）和网络图地址。
 */
object AiTemplates {
    fun localPaths(): List<String> =
        PicResources.backgroundResIds.map { "android.resource://com.galnera.camera/$it" }

    fun imageUrls(): List<String> = PicResources.backgroundUrls
}
