/*
 * Retrofit suspend endpoints, resolved against the base URL that RetrofitManager configures; each
 * returns a BaseResponse wrapper. The read call takes a query parameter, while the write calls
 * take a ready RequestBody, so callers serialise their JSON themselves.
 */
package app.api

import com.calrotec.common.api.base.BaseResponse
import com.calrotec.common.model.ConfigModel
import com.calrotec.common.model.PayOrderInfo
import com.calrotec.common.model.UserInfoModel
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 后台接口。
 */
interface ApiService {

    @GET("user/info")
    suspend fun getUserInfo(@Query("userId") userId: String): BaseResponse<UserInfoModel>

    @POST("user/create")
    suspend fun createUser(@Body body: RequestBody): BaseResponse<UserInfoModel>

    @POST("user/bind")
    suspend fun bindUser(@Body body: RequestBody): BaseResponse<Any>

    @POST("config/get")
    suspend fun getConfig(@Body body: RequestBody): BaseResponse<ConfigModel>

    @POST("pay/order")
    suspend fun getPayOrderInfo(@Body body: RequestBody): BaseResponse<PayOrderInfo>

    /**
     * Reports a failed order; the wrapped data is left untyped as Any.
     */
    @POST("order/failed")
    suspend fun sendOrderFailed(@Body body: RequestBody): BaseResponse<Any>
}
