/*
 * Sends local images or text prompts to remote AI image endpoints and hands back their replies.
 * The three image methods (selfieAnime, segmentBody, mergeFace) compress a file through
 * compressToBase64, post it with a token read from KeyValueStore, log the reply and return it as a
 * string. On any exception they return a locally built JSON error object instead. The two
 * text-to-image methods form a sequence: textToImage delivers a task id through a callback, and
 * queryTaskResult takes that id to fetch the result.
 */
package app.ai

import app.login.BitmapScaler
import app.login.HttpClient
import app.login.ImageBase64
import app.login.KeyValueStore
import app.login.LogHelper

import com.calrotec.app_real.model.BaiDuFaceModel
import com.calrotec.app_real.model.BaiduCartoonFaceModel
import com.calrotec.app_real.model.QueryVilgAiModel
import com.calrotec.app_real.model.RealBaiDuBaseResponse
import com.calrotec.app_real.model.VilgAiModel

import com.blankj.utilcode.util.GsonUtils

import java.net.URLEncoder

/**
 * 百度 AI 接口调用集合（漫画脸、人像分割、人像融合、文生图）。
 */
object BaiduAiClient {

    /**
     * 漫画脸化。
     */
    fun selfieAnime(filePath: String?): String {
        return try {
            // The Base64 text is URL-encoded because it is sent as a form field value, where '+',
            // '/' and '=' would otherwise be misread.
            val base64 = URLEncoder.encode(compressToBase64(filePath), "UTF-8")
            val body = "image=$base64"
            // The token stored under "access_token" is split on '@' and only its second part is
            // sent; a value with no '@' throws IndexOutOfBoundsException, which the catch turns
            // into the error JSON.
            val response = HttpClient.post(
                "https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime",
                KeyValueStore.getInstance().getString("access_token").split("@")[1],
                "application/json",
                body
            )
            LogHelper.logInfo(response)
            response
        } catch (e: Exception) {
            // Failures come back through the same string as successes, so callers must parse the
            // JSON to tell them apart; the exception message fills the third field.
            GsonUtils.toJson(BaiduCartoonFaceModel(222201, "", e.message.orEmpty(), 222201))
        }
    }

    /**
     * 人像分割。
     */
    fun segmentBody(filePath: String?): String {
        return try {
            val base64 = URLEncoder.encode(compressToBase64(filePath), "UTF-8")
            val body = "image=$base64"
            // Same request shape and token handling as selfieAnime; only the endpoint differs.
            val response = HttpClient.post(
                "https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg",
                KeyValueStore.getInstance().getString("access_token").split("@")[1],
                "application/json",
                body
            )
            LogHelper.logInfo(response)
            response
        } catch (e: Exception) {
            GsonUtils.toJson(BaiduCartoonFaceModel(222201, "", e.message.orEmpty(), 222201))
        }
    }

    /**
     * 本地图片预处理：按上限缩放后进行 Base64 高质量编码。
     */
    fun compressToBase64(filePath: String?): String {
        // Passes 1920 and 1080 as the sampling bounds. A null bitmap from an unreadable path
        // throws NullPointerException at the next line, which the callers' catch blocks absorb.
        val bitmap = BitmapScaler.decodeSampledBitmap(filePath, 1920, 1080)
        return ImageBase64.encodeBitmapToBase64(bitmap!!, 100).orEmpty()
    }

    /**
     * 人像融合。
     */
    fun mergeFace(filePath: String, aiTemplePath: String): String {
        return try {
            val parentMap = HashMap<String, Any>()
            val templeMap = HashMap<String, Any>()
            // The template is referenced by URL, while the target goes inline as Base64, so only
            // the target is read from local storage.
            templeMap["image"] = aiTemplePath
            templeMap["image_type"] = "URL"
            templeMap["quality_control"] = "NONE"
            parentMap["image_template"] = templeMap

            val targetMap = HashMap<String, Any>()
            targetMap["image"] = compressToBase64(filePath)
            targetMap["image_type"] = "BASE64"
            targetMap["quality_control"] = "NONE"
            parentMap["image_target"] = targetMap

            // This body is JSON rather than a form field, so the Base64 string is not URL-encoded
            // here.
            val json = GsonUtils.toJson(parentMap)
            val response = HttpClient.post(
                "https://aip.baidubce.com/rest/2.0/face/v1/merge",
                KeyValueStore.getInstance().getString("access_token").split("@")[1],
                "application/json",
                json
            )
            LogHelper.logInfo(response)
            response
        } catch (e: Exception) {
            // This error object has a different shape from the one the other two image methods
            // return.
            GsonUtils.toJson(
                RealBaiDuBaseResponse(222201, e.message.orEmpty(), 0, 0, BaiDuFaceModel(""))
            )
        }
    }

    /**
     * 文生图。成功返回到 taskId，失败返回到错误文本。
     */
    fun textToImage(text: String, style: String, success: (Int) -> Unit, error: (String) -> Unit) {
        try {
            val parentMap = HashMap<String, Any>()
            parentMap["text"] = text
            // Every task asks for four images at 1024*1536; only text and style vary per call.
            parentMap["resolution"] = "1024*1536"
            parentMap["style"] = style
            parentMap["num"] = 4
            val json = GsonUtils.toJson(parentMap)
            val response = HttpClient.post(
                "https://aip.baidubce.com/rpc/2.0/ernievilg/v1/txt2img",
                KeyValueStore.getInstance().getString("vilg_ai_access_token"),
                "application/json",
                json
            )
            LogHelper.logInfo(response)
            val model = GsonUtils.fromJson(response, VilgAiModel::class.java)
            // A reply without data goes to error with a fixed message, so the server's own error
            // text is only visible in the log.
            if (model.data != null) {
                success.invoke(model.data.taskId)
            } else {
                error.invoke("请求失败")
                LogHelper.logInfo("请求taskId失败")
            }
        } catch (e: Exception) {
            // An exception without a message is reported as a plain failure.
            val msg = e.message ?: "请求失败"
            error.invoke(msg)
            LogHelper.logInfo(msg)
        }
    }

    /**
     * 查询文生图任务结果。成功返回到 [QueryVilgAiModel]，失败返回到错误文本。
     */
    fun queryTaskResult(taskId: Int, success: (QueryVilgAiModel) -> Unit, error: (String) -> Unit) {
        try {
            val parentMap = HashMap<String, Any>()
            parentMap["taskId"] = taskId
            val json = GsonUtils.toJson(parentMap)
            val response = HttpClient.post(
                "https://aip.baidubce.com/rpc/2.0/ernievilg/v1/getImg",
                KeyValueStore.getInstance().getString("vilg_ai_access_token"),
                "application/json",
                json
            )
            LogHelper.logInfo(response)
            // The parsed model goes to success without any check of its content, so a server error
            // reply also reaches success.
            val model = GsonUtils.fromJson(response, QueryVilgAiModel::class.java)
            success.invoke(model)
        } catch (e: Exception) {
            val msg = e.message ?: "请求失败"
            error.invoke(msg)
            LogHelper.logInfo(msg)
        }
    }
}
