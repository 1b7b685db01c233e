/*
 * Wraps the enterprise API so each call runs through safeCall on the injected dispatcher and
 * reaches the caller as a NetworkResult. The dashboard reply is mapped to a domain type. Report
 * upload and report lookup return the decoded JSON as a map.
 */
package com.jalranor.clinical.core.network.enterprise

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.enterprise.EnterpriseDashboard
import com.jalranor.clinical.core.domain.enterprise.EnterpriseRepository
import com.jalranor.clinical.core.network.enterprise.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.HttpException

@Singleton
class EnterpriseRepositoryImpl @Inject constructor(
    private val api: EnterpriseApiService,
    private val dispatcher: CoroutineDispatcher,
) : EnterpriseRepository {

    /**
     * HTTP errors keep their status code and message. I/O failures get a null code, with a
     * fallback text when their message is null. Other exceptions reach the caller.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun getDashboard(): NetworkResult<EnterpriseDashboard> =
        safeCall { api.getDashboard().toDomain() }

    override suspend fun uploadReport(
        fileBytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        // Sends the whole byte array as one multipart form field named file, with the caller's
        // file name. Its media type is parsed from mimeType, and toMediaType throws
        // IllegalArgumentException for a malformed value.
        val part = MultipartBody.Part.createFormData("file", fileName, fileBytes.toRequestBody(mimeType.toMediaType()))
        api.uploadReport(part)
    }

    override suspend fun getReport(reportId: String): NetworkResult<Map<String, Any?>> =
        safeCall { api.getReport(reportId) }
}
