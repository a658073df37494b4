/*
 * Sealed result of a repository request, either Success or Error.
 */
package com.calrotec.common.api.base

/**
 * Repository 层的请求结果。
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T?) : Result<T>()
    /**
     * Error extends Result<Nothing>, so it fits any Result<T> through covariance.
     */
    data class Error(val exception: Exception) : Result<Nothing>()
}
