/*
 * Builds Retrofit services from a base URL read on every create call, and keeps the Retrofit
 * instance until that URL changes. One OkHttpClient with 15-second timeouts is shared across
 * rebuilt instances.
 */
package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit 单例。后台地址取自系统属性 app.api.baseUrl（默认本机 127.0.0.1:8090），
 * 地址变化时重新创建。
 */
object RetrofitManager {
    const val BASE_URL_KEY = "app.api.baseUrl"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8090/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    private var retrofit: Retrofit? = null

    fun baseUrl(): String = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL)

    @Synchronized
    private fun retrofit(): Retrofit {
        val url = baseUrl()
        val current = retrofit
        // The property must end in a slash, because Retrofit.Builder rejects a base URL whose path
        // does not.
        if (current != null && current.baseUrl().toString() == url) return current
        return Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { retrofit = it }
    }

    /**
     * A service created earlier keeps the base URL it was built with.
     */
    fun <T> create(service: Class<T>): T = retrofit().create(service)
}
