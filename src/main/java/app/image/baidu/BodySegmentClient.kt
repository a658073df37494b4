/*
 * Sends an image file to the Baidu body segmentation endpoint and reports the outcome through two
 * callbacks. The file becomes Base64 via BaiduAiClient.compressToBase64, is URL-encoded into an
 * "image=" parameter, and is posted with a stored access token. The raw response text goes to
 * success, and any exception becomes a JSON error model for error.
 */
package app.image.baidu

import app.ai.BaiduAiClient
import app.login.HttpClient
import app.login.KeyValueStore
import app.login.LogHelper
import com.calrotec.app_real.model.BaiduCartoonFaceModel
import com.blankj.utilcode.util.GsonUtils
import java.net.URLEncoder

object BodySegmentClient {

    fun segmentBody(
        filePath: String,
        success: (String) -> Unit,
        error: (String) -> Unit
    ) {
        try {
            val base64 = BaiduAiClient.compressToBase64(filePath)
            val encodedParam = URLEncoder.encode(base64, "UTF-8")
            val params = "image=$encodedParam"

            // Keeps the text after the first "@". A stored value with no "@" throws an index
            // exception, which ends in the error callback.
            val accessToken =
                KeyValueStore.getInstance().getString("access_token").split("@")[1]

            val response = HttpClient.post(
                requestUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg",
                accessToken = accessToken,
                contentType = "application/json",
                params = params
            )
            LogHelper.logInfo(response)

            // This call is inside the try, so an exception thrown by the success callback is also
            // reported through error.
            success(response)

        } catch (e: Exception) {
            val model = BaiduCartoonFaceModel(222201L, "", e.message ?: "", 222201)
            error(GsonUtils.toJson(model))
        }
    }
}
