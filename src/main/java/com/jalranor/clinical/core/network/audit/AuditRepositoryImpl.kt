/*
 * Fetches audit logs through the Retrofit service, converts the response into the domain
 * AuditLogList and wraps the outcome in NetworkResult, running the work on the injected
 * dispatcher. One instance is shared across the app.
 */
package com.jalranor.clinical.core.network.audit

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.audit.AuditLogList
import com.jalranor.clinical.core.domain.audit.AuditRepository
import com.jalranor.clinical.core.network.audit.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton
class AuditRepositoryImpl @Inject constructor(
    private val api: AuditApiService,
    private val dispatcher: CoroutineDispatcher,
) : AuditRepository {

    // Runs the block on the dispatcher and maps HTTP and I/O failures to NetworkResult.Error.
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Non-2xx HTTP responses keep their status code and status message.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // Connection failures have no status, so code is null; the fallback text covers
                // exceptions with no message. Other exception types are not caught and reach the
                // caller.
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun getLogs(limit: Int?, action: String?): NetworkResult<AuditLogList> =
        safeCall {
            val response = api.getLogs(limit = limit, action = action)
            // Conversion happens inside safeCall, so it also runs on the dispatcher.
            response.toDomain()
        }
}
