/*
 * Runs the ICD-10 calls through safeCall on the injected dispatcher. It returns the raw JSON map
 * as Success or the failure as Error.
 */
package com.jalranor.clinical.core.network.icd10

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.icd10.Icd10Repository

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton
class Icd10RepositoryImpl @Inject constructor(
    private val api: Icd10ApiService,
    private val dispatcher: CoroutineDispatcher,
) : Icd10Repository {

    /**
     * HTTP errors keep their status code and message. I/O failures get a null code, with a
     * fallback text when their message is null. Anything else propagates.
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

    /**
     * Query and limit pass through as given, including null.
     */
    override suspend fun search(query: String?, limit: Int?): NetworkResult<Map<String, Any?>> =
        safeCall { api.search(query, limit) }

    override suspend fun lookup(code: String): NetworkResult<Map<String, Any?>> = safeCall { api.lookup(code) }
}
