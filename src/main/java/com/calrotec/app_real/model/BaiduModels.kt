/*
 * Data classes for the Baidu AI responses used by the face fusion, cartoon, segmentation and
 * text-to-image calls. Property names keep the response's snake_case keys.
 */
package com.calrotec.app_real.model

/**
 * 百度 AI 接口返回结构（人像融合等）：error_code 为 0 表示成功，result 为结果。
 */
data class RealBaiDuBaseResponse<T>(
    val error_code: Int,
    val error_msg: String,
    val log_id: Long,
    val timestamp: Long,
    val result: T
)

/**
 * 人像融合结果：merge_image 为融合后图片的 Base64。
 */
data class BaiDuFaceModel(val merge_image: String)

/**
 * 人像动漫化结果：image 为动漫图 Base64；失败时带 error_code / error_msg。
 */
data class BaiduCartoonFaceModel(
    val log_id: Long,
    val image: String?,
    val error_msg: String?,
    val error_code: Int
)

/**
 * 人像分割结果：foreground 为前景（人像）PNG 的 Base64。
 */
data class BaiduChangeBgModel(
    val foreground: String?,
    val labelmap: String?,
    val scoremap: String?,
    val person_num: Int,
    val log_id: Long
)

/**
 * 百度接口通用结果。
 */
data class BaiDuCommonModel(val log_id: Long, val error_code: Int, val error_msg: String?)

/**
 * 文生图提交结果：data.taskId 为任务 id。
 */
data class VilgAiModel(val data: Data?, val log_id: Long) {
    /**
     * Only the task id is read from the submit response.
     */
    data class Data(val taskId: Int)
}

/**
 * 文生图任务查询结果：status 为 1 时 imgUrls 为生成的图片地址。
 */
data class QueryVilgAiModel(val data: Data?, val log_id: Long) {
    /**
     * Every field except taskId and status is nullable, so callers must check for null before
     * reading image results.
     */
    data class Data(
        val taskId: Int,
        val text: String?,
        val style: String?,
        val status: Int,
        val waiting: String?,
        val img: String?,
        val imgUrls: List<ImgUrl>?,
        val createTime: String?
    )

    /**
     * score is nullable, so an image may come without a score.
     */
    data class ImgUrl(val image: String, val score: Double?)
}
