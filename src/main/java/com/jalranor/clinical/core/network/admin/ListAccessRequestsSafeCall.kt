/*
 * Fetches one page of access requests through the repository's api and converts the response to
 * its domain form. It returns a NetworkResult instead of throwing. The skip, limit and status
 * filters are passed through exactly as given, nulls included.
 */
package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AccessRequestList
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import retrofit2.HttpException

internal class ListAccessRequestsSafeCall(
    private val repository: AdminRepositoryImpl,
    private val skip: Int?,
    private val limit: Int?,
    private val status: String?,
) {
    suspend fun execute(): NetworkResult<AccessRequestList> =
        try {
            val response =
                repository.api.listAccessRequests(
                    skip = skip,
                    limit = limit,
                    status = status,
                )
            NetworkResult.Success(response.toDomain())
        } catch (e: HttpException) {
            // An HTTP failure keeps its status code, so a 404 becomes Error(404, reason);
            // exception types other than these two propagate to the caller.
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            NetworkResult.Error(null, e.message ?: "Network error")
        }
}
