/*
 * Returns the template display URIs from AiTemplates, ready for preloading.
 */
package app.ai

/**
 * 需要预先下载到图片缓存的模板图片地址（AI 模板的展示图）。
 */
object TemplateImages {
    fun getUrls(): List<String> = AiTemplates.imageUrls()
}
