/*
 * Wraps a JSON string as an OkHttp request body with the application/json media type.
 */
package app.login

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object JsonBodies {
    fun createJsonRequestBody(value: String): RequestBody {
        return value.toRequestBody("application/json".toMediaTypeOrNull())
    }
}
