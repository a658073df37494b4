/*
 * Sends one photo and a target age as a JSON POST and maps the reply to TimeAgeResponse. The body
 * holds the image's Base64 and the AgeInfo value. The action and version travel as headers. Gson
 * parses the reply into a nested Response object.
 */
package app.ai

import agedata.AgeInfo
import app.login.ImageBase64
import app.login.LogHelper
import com.blankj.utilcode.util.GsonUtils
import java.net.HttpURLConnection
import java.net.URL

/**
 * 人脸年龄变化接口（腾讯云 ChangeAgePic）。接口地址取自系统属性 tencent.ai.baseUrl
 * （默认 https://ft.tencentcloudapi.com）。
 */
object TimeAgeClient {
    const val BASE_URL_KEY = "tencent.ai.baseUrl"
    private const val DEFAULT_BASE_URL = "https://ft.tencentcloudapi.com"

    /**
     * result 为空表示成功，resultImage 为结果图 Base64；否则 result 为错误信息。
     */
    data class TimeAgeResponse(val result: String?, val resultImage: String?)

    /**
     * The field names are capitalised to match the reply's JSON keys, because Gson binds by field
     * name.
     */
    private class ApiResponse(val Response: Body?) {
        class Body(val ResultImage: String?, val Error: ApiError?)
        class ApiError(val Code: String?, val Message: String?)
    }

    fun requestTimeAge(filePath: String, ageInfo: AgeInfo): TimeAgeResponse? {
        // An unreadable file throws instead of returning null; network failures and HTTP error
        // statuses also surface as exceptions from the connection streams.
        val image = ImageBase64.fileToBase64(filePath) ?: throw IllegalArgumentException("读取图片失败")
        val body = GsonUtils.toJson(
            mapOf(
                "Image" to image,
                "AgeInfos" to listOf(mapOf("Age" to ageInfo.age)),
                "RspImgType" to "base64"
            )
        )
        // Read on every call, so changing the property redirects the next request.
        val connection = URL(System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL))
            .openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("X-TC-Action", "ChangeAgePic")
        connection.setRequestProperty("X-TC-Version", "2020-03-04")
        connection.outputStream.use { it.write(body.toByteArray(Charsets.UTF_8)) }
        val text = connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        LogHelper.logInfo(text)
        // Returns null when the reply has no Response object.
        val response = GsonUtils.fromJson(text, ApiResponse::class.java).Response ?: return null
        val error = response.Error
        return if (error != null) {
            // Uses Message first, then Code, then a fixed text, so result is never null on
            // failure; an Error with only Code E gives result E.
            TimeAgeResponse(error.Message ?: error.Code ?: "生成失败", null)
        } else {
            // Success is signalled by an empty string rather than null in result.
            TimeAgeResponse("", response.ResultImage)
        }
    }
}
