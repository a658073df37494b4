/*
 * Decides, for each WebView resource request, whether to answer it from a bundled asset, fetch it
 * through a caching OkHttpClient, or return null so the WebView loads it itself.
 * shouldInterceptRequest tries the rules in a fixed order: keyword matches for gif, jpg and mp4
 * files served from assets, then any js, css, jpg, png or webp file fetched over OkHttp. init must
 * be called first, since the cache directory and the client are lazy and read the lateinit
 * application on first use. Network responses pass through Chucker and through an interceptor that
 * rewrites Cache-Control to 360 days, so OkHttp's disk cache keeps them.
 */
package com.calrotec.common.webView

import android.app.Application
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import app.login.LogHelper
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.io.File

/**
 * WebView 拦截请求代理
 */
object WebViewInterceptRequestProxy {

    /**
     * Set by init. Reading it earlier throws UninitializedPropertyAccessException, which would
     * surface from the lazy initializers below.
     */
    private lateinit var application: Application

    /**
     * JS、CSS、图片等 缓存目录
     */
    internal val webViewResourceCacheDir: File by lazy {
        File(application.cacheDir, "RobustWebView")
    }

    /**
     * 加载Web资源，配置OkHttpClient
     * 使用OkHttpClient的缓存，而不使用WebView的缓存
     */
    private val okHttpClient: OkHttpClient by lazy {
        // The cache is capped at 600 * 1024 * 1024 = 629,145,600 bytes. Redirects are not
        // followed, so a 3xx comes back as a non-200 response and getHttpResource returns null.
        // Chucker is added first, so it wraps the rewrite interceptor and records headers after
        // they are rewritten.
        OkHttpClient.Builder()
            .cache(
                Cache(
                    // .css .js .png .jpg 使用OkHttpClient缓存
                    directory = webViewResourceCacheDir,
                    maxSize = 600 * 1024 * 1024
                )
            )
            //是否自动重定向
            .followRedirects(false)
            //是否自动重定向
            .followSslRedirects(false)
            .addNetworkInterceptor(getChuckerInterceptor(application))
            .addNetworkInterceptor(webViewCacheInterceptor)
            .build()
    }

    fun init(application: Application) {
        this.application = application
    }

    /**
     * Records calls for inspection, keeping up to 250000 bytes of content for each.
     */
    internal fun getChuckerInterceptor(context: Application): Interceptor {
        return ChuckerInterceptor.Builder(context)
            .collector(ChuckerCollector(context))
            .maxContentLength(250000L)
            .alwaysReadResponseBody(true)
            .build()
    }

    /**
     * 拦截网络请求
     */
    fun shouldInterceptRequest(request: WebResourceRequest?): WebResourceResponse? {
        if (toGifProxy(request)) {
            //gif资源
            return getAssetsGif(request!!.url.toString(), "goumai_btn.gif")
        }
        if (toJpgProxy(request,"ai_img")) {
            return getAssetsJpg(request!!.url.toString(), "ai_img.jpg")
        }
        if (toJpgProxy(request,"dong_img")) {
            return getAssetsJpg(request!!.url.toString(), "dong_img.jpg")
        }
        if (toMp4Proxy(request,"time_one")) {
            return getAssetsMp4(request!!.url.toString(), "time_one.mp4")
        }
        if (toMp4Proxy(request,"time_two")) {
            return getAssetsMp4(request!!.url.toString(), "time_two.mp4")
        }
        if (toProxy(request)) {
            return getHttpResource(request!!)
        }
        // Null means the WebView loads the resource itself, as it does for main frames, non-GET
        // requests, other schemes and unmatched types.
        return null
    }


    /**
     * 判断gif动图
     */
    private fun toGifProxy(request: WebResourceRequest?): Boolean {
        // Only sub-resource GET requests over http or https qualify, so page loads are never
        // replaced. The match needs goumai_btn anywhere in the URL and a final .gif in any case,
        // so .../goumai_btn.gif?v=1 does not match.
        return if (request == null) false else if (request.isForMainFrame) false else {
            if (null == request.url) return false
            if (!request.method.equals("GET", ignoreCase = true)) return false
            val scheme: String? = request.url.scheme
            if (!(scheme == "https" || scheme == "http")) return false
            val url: String = request.url.toString()
            if (url.contains("goumai_btn") && url.endsWith(
                    ".gif",
                    ignoreCase = true
                )
            ) return true
            false
        }
    }

    /**
     * 判断jpg图片
     */
    private fun toJpgProxy(request: WebResourceRequest?,keyWord: String): Boolean {
        // keyWord is a plain substring test, so ai_img also matches a URL containing xai_img.
        return if (request == null) false else if (request.isForMainFrame) false else {
            if (null == request.url) return false
            if (!request.method.equals("GET", ignoreCase = true)) return false
            val scheme: String? = request.url.scheme
            if (!(scheme == "https" || scheme == "http")) return false
            val url: String = request.url.toString()
            if (url.contains(keyWord) && url.endsWith(
                    ".jpg",
                    ignoreCase = true
                )
            ) return true
            false
        }
    }

    /**
     * 判断js组件库
     */
    private fun toJsProxy(request: WebResourceRequest?): Boolean {
        // Matches chunk-vendors bundles whose URL ends in .js, under the same request guards.
        return if (request == null) false else if (request.isForMainFrame) false else {
            if (null == request.url) return false
            if (!request.method.equals("GET", ignoreCase = true)) return false
            val scheme: String? = request.url.scheme
            if (!(scheme == "https" || scheme == "http")) return false
            val url: String = request.url.toString()
            if (url.contains("chunk-vendors") && url.endsWith(
                    ".js",
                    ignoreCase = true
                )
            ) return true
            false
        }
    }

    /**
     * 判断mp4视频
     */
    private fun toMp4Proxy(request: WebResourceRequest?,keyWord: String): Boolean {
        // Uses the same guards as the jpg rule, with an .mp4 suffix.
        return if (request == null) false else if (request.isForMainFrame) false else {
            if (null == request.url) return false
            if (!request.method.equals("GET", ignoreCase = true)) return false
            val scheme: String? = request.url.scheme
            if (!(scheme == "https" || scheme == "http")) return false
            val url: String = request.url.toString()
            if (url.contains(keyWord) && url.endsWith(
                    ".mp4",
                    ignoreCase = true
                )
            ) return true
            false
        }
    }

    /**
     * 判断是否需要代理拦截这个请求
     */
    private fun toProxy(request: WebResourceRequest?): Boolean {
        return if (request == null) {
            false
        } else if (request.isForMainFrame) {
            false
        } else {
            if (null == request.url) {
                return false
            }
            if (!request.method.equals("GET", ignoreCase = true)) {
                return false
            }
            val scheme: String? = request.url.scheme
            if (!(scheme == "https" || scheme == "http")) {
                return false
            }
            val url = request.url.toString()
            // The suffix test covers the whole URL string, so a query or fragment after the
            // extension stops interception.
            if (url.endsWith(".js",ignoreCase = true)
                || url.endsWith(".css",ignoreCase = true)
                || url.endsWith(".jpg",ignoreCase = true)
                || url.endsWith(".png",ignoreCase = true)
                || url.endsWith(".webp",ignoreCase = true)
            ) {
                return true
            }
            false
        }
    }

    /**
     * gif代理
     */
    private fun getAssetsGif(url: String, assetsName: String): WebResourceResponse? {
        // This contains test is case-sensitive, unlike toGifProxy. A URL ending in .GIF therefore
        // gets null here, and shouldInterceptRequest returns that null without trying later rules.
        return if (url.contains(".gif")) {
            try {
                val mimeType = "image/gif"
                val encoding = "utf-8"
                // The asset stream goes to the WebView to read. A missing asset throws, and the
                // catch turns that into null.
                WebResourceResponse(mimeType, encoding, application.assets.open(assetsName))
            } catch (t: Throwable) {
                LogHelper.logError("Throwable: $t")
                null
            }
        } else {
            null
        }
    }
    /**
     * jpg代理
     */
    private fun getAssetsJpg(url: String, assetsName: String): WebResourceResponse? {
        return if (url.contains(".jpg")) {
            try {
                val mimeType = "image/jpg"
                val encoding = "utf-8"
                // The same pattern as the gif rule: a case-sensitive .jpg test, then the asset is
                // opened.
                WebResourceResponse(mimeType, encoding, application.assets.open(assetsName))
            } catch (t: Throwable) {
                LogHelper.logError("Throwable: $t")
                null
            }
        } else {
            null
        }
    }
    /**
     * js代理
     */
    private fun getAssetsJs(url: String, assetsName: String): WebResourceResponse? {
        return if (url.contains(".js")) {
            try {
                val mimeType = "application/x-javascript"
                val encoding = "utf-8"
                // The same pattern, declaring the asset as application/x-javascript.
                WebResourceResponse(mimeType, encoding, application.assets.open(assetsName))
            } catch (t: Throwable) {
                LogHelper.logError("Throwable: $t")
                null
            }
        } else {
            null
        }
    }
    /**
     * mp4代理
     */
    private fun getAssetsMp4(url: String, assetsName: String): WebResourceResponse? {
        return if (url.contains(".mp4")) {
            try {
                val mimeType = "video/mp4"
                val encoding = "utf-8"
                // The same pattern, serving the asset as video/mp4.
                WebResourceResponse(mimeType, encoding, application.assets.open(assetsName))
            } catch (t: Throwable) {
                LogHelper.logError("Throwable: $t")
                null
            }
        } else {
            null
        }
    }

    /**
     * 其他资源使用OkHttp代理
     */
    private fun getHttpResource(request: WebResourceRequest): WebResourceResponse? {
        try {
            // Only GET reaches here through toProxy, so a null body is valid for method(). Each
            // WebView request header is copied with addHeader.
            val requestBuilder = Request.Builder().url(request.url.toString())
                .method(request.method, null)
            val requestHeaders = request.requestHeaders
            if (requestHeaders != null && !requestHeaders.isEmpty()) {
                requestHeaders.forEach {
                    requestBuilder.addHeader(it.key, it.value)
                }
            }
            // execute() blocks on whichever thread calls shouldInterceptRequest, and a cache hit
            // is answered without network.
            val response: Response = okHttpClient.newCall(requestBuilder.build()).execute()
            var responseCode = response.code
            // 只返回状态为200的响应代理
            if (responseCode != 200) {
                response.close()
                return null
            }
            val body = response.body
            if (body != null) {
                val contentType = body.contentType()
                // Uses the full content-type header, such as text/css; charset=utf-8. Without that
                // header it falls back to MediaType.type alone, such as image for image/png.
                val mimeType = response.header("content-type", contentType?.type)
                val encoding = response.header("content-encoding", "utf-8")
                val responseHeaderMap: MutableMap<String, String> = LinkedHashMap()
                val responseHeaders = response.headers
                // Headers iterate as name and value pairs. A repeated name keeps only its last
                // value.
                for (pair in responseHeaders) {
                    responseHeaderMap[pair.first] = pair.second
                }
                var reason: String = response.message
                // HTTP/2 responses carry an empty message, so a blank reason becomes OK.
                if (reason.isBlank()) {
                    reason = "OK"
                }
                // The body stream is not closed here. The WebView consumes it, so ownership of the
                // response passes on.
                val r = WebResourceResponse(mimeType, encoding, body.byteStream())
                r.setResponseHeaders(responseHeaderMap)
                r.setStatusCodeAndReasonPhrase(responseCode, reason)
                return r
            }
        } catch (e: Throwable) {
            // Any network or IO failure is printed and ends in null, letting the WebView fall back
            // to its own loading.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 针对WebView，配置的webViewCacheInterceptor 是 chain
     * .proceed()方法之后调用，使用此拦截器进行重写，优先使用OkHttpClient的缓存，
     * 而不是WebView的缓存机器
     */
    internal val webViewCacheInterceptor: Interceptor
        get() = Interceptor { chain ->
            chain.proceed(chain.request())
                .newBuilder()
                .removeHeader("pragma")
                .removeHeader("Cache-Control")
                //cache for 360 days
                .header("Cache-Control", "max-age=" + 3600 * 24 * 360)
                .build()
        }
}
