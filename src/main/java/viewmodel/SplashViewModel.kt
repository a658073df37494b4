/*
 * Both calls turn their request object into JSON with Gson and send it through a Retrofit
 * ApiService. CommonViewModel.requestWithLiveData posts the BaseResponse into the matching
 * LiveData, so the screen observes configResult and userInfoResult rather than return values. Each
 * result field is set only by its own request.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.base.CommonViewModel
import app.login.JsonBodies
import app.network.RetrofitManager
import com.blankj.utilcode.util.GsonUtils
import com.calrotec.common.api.base.BaseResponse
import com.calrotec.common.model.ConfigModel
import com.calrotec.common.model.ConfigModelReq
import com.calrotec.common.model.CreateUserReq
import com.calrotec.common.model.UserInfoModel

/**
 * 启动页：读取支付页配置（pay_url）并创建用户。
 */
class SplashViewModel : CommonViewModel() {
    val configResult: MutableLiveData<BaseResponse<ConfigModel>> = MutableLiveData()
    val userInfoResult: MutableLiveData<BaseResponse<UserInfoModel>> = MutableLiveData()

    fun requestPayConfig(req: ConfigModelReq) {
        requestWithLiveData({
            RetrofitManager.create(ApiService::class.java)
                .getConfig(JsonBodies.createJsonRequestBody(GsonUtils.toJson(req)))
        }, configResult, false)
    }

    fun createUser(req: CreateUserReq) {
        requestWithLiveData({
            RetrofitManager.create(ApiService::class.java)
                .createUser(JsonBodies.createJsonRequestBody(GsonUtils.toJson(req)))
        }, userInfoResult, false)
    }
}
