/*
 * Exposes four platform reads. Each forwards to the same-named PlatformApiService call through
 * safeCall on the injected dispatcher and returns the raw JSON map as Success, or the failure as
 * Error.
 */
package com.jalranor.clinical.core.network.platform

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.platform.PlatformRepository

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton
class PlatformRepositoryImpl @Inject constructor(
    private val api: PlatformApiService,
    private val dispatcher: CoroutineDispatcher,
) : PlatformRepository {

    /**
     * HTTP failures keep their status code. I/O failures carry a null code, with a fallback text
     * when their message is null. Other exceptions propagate.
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

    override suspend fun getStats(): NetworkResult<Map<String, Any?>> = safeCall { api.getStats() }

    override suspend fun getServices(): NetworkResult<Map<String, Any?>> = safeCall { api.getServices() }

    /**
     * The V1 pair is handled exactly like the unversioned pair above.
     */
    override suspend fun getStatsV1(): NetworkResult<Map<String, Any?>> = safeCall { api.getStatsV1() }

    override suspend fun getServicesV1(): NetworkResult<Map<String, Any?>> = safeCall { api.getServicesV1() }
}
