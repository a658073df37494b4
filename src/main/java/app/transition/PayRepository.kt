/*
 * Requests an order and folds every outcome into Result: a succ response gives Success with its
 * data, any other response gives Error with the server msg, and a thrown exception also becomes
 * Error.
 */
package app.transition

import app.api.ApiService
import app.login.JsonBodies
import app.network.RetrofitManager
import com.blankj.utilcode.util.GsonUtils
import com.calrotec.common.api.base.Result
import com.calrotec.common.model.PayOrderInfo

/**
 * 下单：body 为 userId、sku、payChannel、orderEntrance。
 */
class PayRepository {
    suspend fun getPayOrderInfo(body: MutableMap<String, Any>): Result<PayOrderInfo> {
        return try {
            // A fresh service is created on each call, so a changed base URL takes effect on the
            // next order.
            val response = RetrofitManager.create(ApiService::class.java)
                .getPayOrderInfo(JsonBodies.createJsonRequestBody(GsonUtils.toJson(body)))
            if (response.succ) Result.Success(response.data) else Result.Error(Exception(response.msg))
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
