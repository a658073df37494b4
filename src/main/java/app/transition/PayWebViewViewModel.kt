/*
 * Asks the server for a pay order for one SKU and pay channel, and reports order failures back to
 * the server. queryPayOrderInfo builds its request body from the stored user, the SKU, the channel
 * and the stored order entrance. It records the channel, then launches a coroutine on
 * viewModelScope that calls PayRepository. A success goes into payOrderInfoLiveData, and an error
 * only shows a toast. sendOrderFailedInfo does not use the repository: it wraps its text as JSON
 * and passes the ApiService call to requestWithLiveData, which targets sendResultLiveData.
 */
package app.transition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.base.CommonViewModel
import app.login.JsonBodies
import app.login.KeyValueStore
import app.login.ToastHelper
import app.network.RetrofitManager
import tracker.TrackerPage
import com.calrotec.common.api.base.BaseResponse
import com.calrotec.common.api.base.Result
import com.calrotec.common.model.PayOrderInfo
import com.calrotec.common.model.UserInfoModel
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class PayWebViewViewModel : CommonViewModel() {
    private val payRepository: PayRepository = PayRepository()

    @JvmField val payOrderInfoLiveData: MutableLiveData<PayOrderInfo> = MutableLiveData()
    fun getPayOrderInfoLiveData(): MutableLiveData<PayOrderInfo> {
        return payOrderInfoLiveData
    }

    fun getPayRepository(): PayRepository {
        return payRepository
    }

    //上报失败信息
    private val sendResultLiveData = MutableLiveData<BaseResponse<*>>()

    fun sendOrderFailedInfo(
        content: String
    ) {
        requestWithLiveData({
            // The body is a one-key JSON object, so content "timeout" is sent as
            // {"content":"timeout"}.
            val bodyJson: String = GsonUtils.toJson(
                mapOf(
                    "content" to content,
                )
            )
            val body: RequestBody = JsonBodies.createJsonRequestBody(bodyJson)
            RetrofitManager.create(ApiService::class.java).sendOrderFailed(body)
        }, sendResultLiveData, false)
    }

    /**
     * Only queryPayOrderInfo sets this, before its request starts, so getPayChannel returns the
     * last requested channel even when that request fails.
     */
    @JvmField var payChannel: String = ""
    fun queryPayOrderInfo(sku: Int, payChannel: String) {
        val user = KeyValueStore.getInstance()
            .getObject("user_info", UserInfoModel::class.java)
        val body: MutableMap<String, Any> = HashMap()
        body["userId"] = user.userId
        body["sku"] = sku
        body["payChannel"] = payChannel
        // If no entrance has been recorded, the TrackerPage.NULL entrance is sent instead.
        body["orderEntrance"] =
            KeyValueStore.getInstance()
                .getStringOrDefault("tracker_order_entrance", TrackerPage.NULL.orderEntrance)
        this.payChannel = payChannel
        viewModelScope.launch {
            when (val result = getPayRepository().getPayOrderInfo(body)) {
                is Result.Success -> {
                    getPayOrderInfoLiveData().value = result.data!!
                }

                is Result.Error -> {
                    // On error, payOrderInfoLiveData is left unchanged, so observers keep any
                    // earlier order.
                    ToastHelper.showToast(result.exception.message)
                }
            }
        }
    }

    fun getPayChannel(): String {
        return payChannel
    }
}
