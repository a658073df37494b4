/*
 * Runs a face merge for a local photo and an image URL on the IO dispatcher. It parses the JSON
 * reply, then posts the response to aiFaceLiveData or its message to errorLiveData. loadData is
 * the entry point and takes the URL from the filter model.
 */
package app.transition

import androidx.lifecycle.viewModelScope
import app.ai.BaiduAiClient
import app.base.BaseViewModel
import app.login.LogHelper
import com.calrotec.app_real.model.BaiDuFaceModel
import com.calrotec.app_real.model.RealBaiDuBaseResponse
import com.calrotec.app_real.model.RealPhotoFilterModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.google.gson.reflect.TypeToken

class RealAiFaceViewModel : BaseViewModel() {

    fun getAiFaceData(filePath: String, httpUrl: String) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                try {

                    // A null reply ends the coroutine without posting to either LiveData, so
                    // observers get nothing.
                    val msg = BaiduAiClient.mergeFace(
                        filePath, httpUrl
                    ) ?: return@withContext

                    val resp = GsonUtils.fromJson<RealBaiDuBaseResponse<BaiDuFaceModel>>(
                        msg,
                        object : TypeToken<RealBaiDuBaseResponse<BaiDuFaceModel>>() {}.type
                    )

                    // error_code 0 means success. postValue is used because this runs on an IO
                    // thread, not the main thread.
                    if (resp.error_code == 0) {
                        aiFaceLiveData.postValue(resp)
                    } else {
                        errorLiveData.postValue(resp.error_msg)
                    }
                    // Logs every parsed response at error level, whether it succeeded or not.
                    LogHelper.logError(resp.toString())
                } catch (e: Exception) {
                    // Network and JSON parse failures both end here with the same fixed message.
                    errorLiveData.postValue("生成失败")
                }
            }
        }

    }

    override fun loadData(filePath: String, info: RealPhotoFilterModel) {
        // A null httpImgUrl throws on the caller's thread before the coroutine starts.
        getAiFaceData(filePath, info.httpImgUrl!!)
    }
}
