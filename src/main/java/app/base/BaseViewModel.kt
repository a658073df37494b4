/*
 * Holds the result channels shared by the AI feature screens; subclasses post to them and
 * activities observe them. loadData does nothing here, so a subclass must override it to react
 * when a filter is picked.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ai.TimeAgeClient
import com.calrotec.app_real.model.BaiDuFaceModel
import com.calrotec.app_real.model.RealBaiDuBaseResponse
import com.calrotec.app_real.model.RealPhotoFilterModel

/**
 * AI 功能 ViewModel 的基类：errorLiveData 为失败提示，successLiveData 为时光相机结果，
 * aiFaceLiveData 为人像融合结果；滤镜页选中一项时调用 loadData。
 */
open class BaseViewModel : ViewModel() {
    val errorLiveData: MutableLiveData<String> = MutableLiveData()
    val successLiveData: MutableLiveData<TimeAgeClient.TimeAgeResponse> = MutableLiveData()
    val aiFaceLiveData: MutableLiveData<RealBaiDuBaseResponse<BaiDuFaceModel>> = MutableLiveData()

    open fun loadData(filePath: String, info: RealPhotoFilterModel) {
    }
}
