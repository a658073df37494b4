/*
 * Merges the user's photo with a hairstyle picture through BaiduAiClient and turns the JSON reply
 * into a typed response. loadData takes the remote image URL from the filter model and passes it
 * with the local file path to requestAiFace. requestAiFace runs the call on Dispatchers.IO inside
 * viewModelScope, so results go out through postValue, either to aiFaceLiveData or to
 * errorLiveData.
 */
package app.transition

import androidx.lifecycle.viewModelScope
import app.ai.BaiduAiClient
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import app.login.LogHelper
import com.calrotec.app_real.model.BaiDuFaceModel
import com.calrotec.app_real.model.RealBaiDuBaseResponse
import com.calrotec.app_real.model.RealPhotoFilterModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 发型合成（接入百度api合成）
 */
class RealDesignHairViewModel : BaseViewModel() {
    override fun loadData(filePath: String, info: RealPhotoFilterModel) {
        requestAiFace(filePath, info.httpImgUrl!!)
    }

    fun requestAiFace(filePath: String, httpImgUrl: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val imageData =
                        BaiduAiClient.mergeFace(filePath, httpImgUrl)
                    // A null reply posts nothing, so observers are not told in that case.
                    imageData?.let { jsonResponse ->
                        val faceResponse = GsonUtils.fromJson<RealBaiDuBaseResponse<BaiDuFaceModel>>(
                            jsonResponse,
                            object : TypeToken<RealBaiDuBaseResponse<BaiDuFaceModel>>() {}.type
                        )
                        // Only error_code 0 counts as success; any other code forwards the
                        // server's error_msg.
                        if (faceResponse.error_code == 0) {
                            aiFaceLiveData.postValue(faceResponse)
                        } else {
                            errorLiveData.postValue(faceResponse.error_msg)
                        }
                        // This runs for both branches, so every parsed reply is logged.
                        LogHelper.logError("$faceResponse")
                    }
                } catch (e: Exception) {
                    // Any exception from the merge call or from parsing ends here and posts the
                    // same fixed message.
                    errorLiveData.postValue("生成失败")
                }
            }
        }
    }
}
