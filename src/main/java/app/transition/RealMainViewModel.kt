/*
 * Handles the user and config requests for the main screen. Each method builds an ApiService
 * through RetrofitManager and passes the call, together with the holder for its result, to
 * requestWithLiveData or requestWithFlow. User data is kept in two holders: queryUserInfo writes
 * to userInfoFlow, while createUserOrQuery writes to userInfoLiveData. Config and bind results
 * each have their own LiveData.
 */
package app.transition

import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.base.CommonViewModel
import app.login.JsonBodies
import app.network.RetrofitManager
import com.calrotec.common.api.base.BaseResponse
import com.calrotec.common.model.ConfigModel
import com.calrotec.common.model.ConfigModelReq
import com.calrotec.common.model.CreateUserReq
import com.calrotec.common.model.UserInfoModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.RequestBody

class RealMainViewModel : CommonViewModel() {
    @JvmField val userInfoLiveData: MutableLiveData<BaseResponse<UserInfoModel>> = MutableLiveData()
    @JvmField val configLiveData: MutableLiveData<BaseResponse<ConfigModel>> = MutableLiveData()
    @JvmField val bindUserLiveData: MutableLiveData<BaseResponse<*>> = MutableLiveData()
    fun getUserInfoLiveData(): MutableLiveData<BaseResponse<UserInfoModel>> {
        return userInfoLiveData
    }

    /**
     * A StateFlow needs a starting value, so collectors first get a response with code 101 and an
     * empty user (all strings blank, last field 0) until queryUserInfo delivers.
     */
    @JvmField val userInfoFlow = MutableStateFlow(
        BaseResponse(
            101,
            "",
            UserInfoModel("", "", "", "", "", "", 0),
            true
        )
    )

    //查询用户
    fun queryUserInfo(userId: String) {
        requestWithFlow({
            RetrofitManager.create(ApiService::class.java).getUserInfo(userId)
        }, userInfoFlow, false)
    }

    fun createUserOrQuery(createUserReq: CreateUserReq) {
        requestWithLiveData({
            // The whole request object is serialized by Gson, so its field names become the JSON
            // keys.
            val bodyJson: String = GsonUtils.toJson(createUserReq)
            val body: RequestBody = JsonBodies.createJsonRequestBody(bodyJson)
            RetrofitManager.create(ApiService::class.java).createUser(body)
        }, userInfoLiveData, false)
    }

    fun getBindUserLiveData(): MutableLiveData<BaseResponse<*>> {
        return bindUserLiveData
    }

    fun getUserInfoFlow(): MutableStateFlow<BaseResponse<UserInfoModel>> {
        return userInfoFlow
    }

    fun getConfigLiveData(): MutableLiveData<BaseResponse<ConfigModel>> {
        return configLiveData
    }

    /**
     * Sends the serialized ConfigModelReq as the JSON body, and the result goes to configLiveData.
     */
    fun getConfigInfo(configModelReq: ConfigModelReq) {
        requestWithLiveData({
            val bodyJson: String = GsonUtils.toJson(configModelReq)
            val body: RequestBody = JsonBodies.createJsonRequestBody(bodyJson)
            RetrofitManager.create(ApiService::class.java).getConfig(body)
        }, configLiveData, false)
    }

    fun bindUser(appCode: String, deviceId: String, userId: String, loginToken: String) {
        requestWithLiveData({
            // Builds a flat four-key object; for example, appCode "a" and deviceId "d" give
            // {"appCode":"a","deviceId":"d","userId":…,"loginToken":…}, with keys kept in this
            // order.
            val bodyJson: String = GsonUtils.toJson(
                mapOf(
                    "appCode" to appCode,
                    "deviceId" to deviceId,
                    "userId" to userId,
                    "loginToken" to loginToken
                )
            )
            val body: RequestBody = JsonBodies.createJsonRequestBody(bodyJson)
            RetrofitManager.create(ApiService::class.java).bindUser(body)
        }, bindUserLiveData, false)
    }

}
