/*
 * Requests a time-age transform for a photo on the IO dispatcher. The outcome goes to
 * successLiveData or errorLiveData, both inherited from BaseViewModel. loadData is the entry point
 * and takes the AgeInfo from the filter model.
 */
package app.transition

import agedata.AgeInfo
import androidx.lifecycle.viewModelScope
import app.ai.TimeAgeClient
import app.base.BaseViewModel
import app.login.LogHelper
import com.calrotec.app_real.model.RealPhotoFilterModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RealTimeAgeViewModel : BaseViewModel() {

    fun getTimeAgeData(filePath: String, info: AgeInfo) {

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {

                    // A null response ends quietly, and neither LiveData is updated.
                    val response = TimeAgeClient.requestTimeAge(filePath, info) ?: return@withContext

                    // A null or empty result field counts as success, and the whole response is
                    // posted. Any other text is sent to errorLiveData as the error.
                    if (response.result.isNullOrEmpty()) {
                        LogHelper.logError("api成功")
                        successLiveData.postValue(response)
                    } else {
                        LogHelper.logError("api失败")
                        errorLiveData.postValue(response.result)
                    }
                } catch (e: Exception) {
                    // Any exception thrown during the request is reported with one fixed failure
                    // message.
                    errorLiveData.postValue("生成失败")
                }
            }
        }

    }

    override fun loadData(filePath: String, info: RealPhotoFilterModel) {

        // A null timeAge throws here, on the caller's thread, not inside the try.
        getTimeAgeData(filePath, info.timeAge!!)

    }

}
