/*
 * Gives repository calls one result type to match on with when. Error and Loading extend
 * NetworkResult<Nothing>, so covariance lets them stand for any T.
 */
package com.jalranor.clinical.core.domain

/**
 * Outcome of a backend call: the data, or an error with the HTTP status (null when no response
 * arrived) and its message.
 */
sealed class NetworkResult<out T> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    data class Error(val code: Int?, val message: String) : NetworkResult<Nothing>()
    object Loading : NetworkResult<Nothing>()
}
