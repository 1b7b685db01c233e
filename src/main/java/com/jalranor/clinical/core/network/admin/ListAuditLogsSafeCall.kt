/*
 * Loads a page of admin audit log entries, optionally filtered by action, and maps the API
 * response to the domain list. Failures are folded into NetworkResult.Error, so the coroutine
 * caller checks a result instead of catching.
 */
package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AdminAuditLogList
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import retrofit2.HttpException

internal class ListAuditLogsSafeCall(
    private val repository: AdminRepositoryImpl,
    private val skip: Int?,
    private val limit: Int?,
    private val action: String?,
) {
    suspend fun execute(): NetworkResult<AdminAuditLogList> =
        try {
            val response =
                repository.api.listAuditLogs(
                    skip = skip,
                    limit = limit,
                    action = action,
                )
            NetworkResult.Success(response.toDomain())
        } catch (e: HttpException) {
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            // I/O failures have no status code, hence null; a null exception message falls back to
            // a fixed text.
            NetworkResult.Error(null, e.message ?: "Network error")
        }
}
