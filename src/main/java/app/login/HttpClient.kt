/*
 * Posts a text body to a URL rewritten by resolve and returns the whole reply as one UTF-8 string.
 * Only the host prefix is swapped; the path is kept and the token is appended as the query.
 */
package app.login

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

/**
 * 百度 AI 接口的 POST 请求：url?access_token=...，请求体原样发送，返回响应文本。
 * 百度接口地址的主机部分取自系统属性 baidu.ai.baseUrl（默认 https://aip.baidubce.com）。
 */
object HttpClient {
    const val BASE_URL_KEY = "baidu.ai.baseUrl"
    private const val BAIDU_HOST = "https://aip.baidubce.com"

    /**
     * 把百度接口地址指向设置的主机，其它地址不变。
     */
    @JvmStatic
    fun resolve(url: String): String {
        val base = System.getProperty(BASE_URL_KEY, BAIDU_HOST).trimEnd('/')
        return if (url.startsWith(BAIDU_HOST)) base + url.substring(BAIDU_HOST.length) else url
    }

    @JvmStatic
    fun post(requestUrl: String, accessToken: String, contentType: String, params: String): String {
        // The token is appended as given, so requestUrl must not already carry a query string.
        val connection = URL(resolve(requestUrl) + "?access_token=" + accessToken)
            .openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", contentType)
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.useCaches = false
        connection.doOutput = true
        connection.doInput = true
        // Opening the output stream already connects, so the later connect call has no further
        // effect.
        DataOutputStream(connection.outputStream).use { out ->
            out.write(params.toByteArray(Charsets.UTF_8))
            out.flush()
        }
        connection.connect()
        // inputStream throws for HTTP error statuses, so those failures surface as IOException
        // rather than as returned text.
        return BufferedReader(InputStreamReader(connection.inputStream, Charsets.UTF_8)).use { reader ->
            reader.readText()
        }
    }
}
