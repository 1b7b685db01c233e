package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AdminUserList
import com.jalranor.clinical.core.domain.admin.AdminUserSummary
import com.jalranor.clinical.core.network.admin.model.AdminUserUpdateRequest
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Every method goes through safeCall, so callers receive a NetworkResult instead of HTTP or I/O
 * exceptions.
 */
class AdminRepositoryImpl @Inject constructor(
    private val api: AdminApiService,
) : AdminRepository {

    override suspend fun listUsers(
        search: String?,
        role: String?,
        isActive: Boolean?,
        limit: Int,
        offset: Int,
    ): NetworkResult<AdminUserList> = safeCall {
        api.listUsers(search = search, role = role, isActive = isActive, limit = limit, offset = offset).toDomain()
    }

    override suspend fun updateUser(
        userId: String,
        fullName: String?,
        role: String?,
        isActive: Boolean?,
        password: String?,
    ): NetworkResult<AdminUserSummary> = safeCall {
        api.updateUser(
            userId,
            AdminUserUpdateRequest(
                fullName,
                role,
                isActive,
                password,
            ),
        ).toDomain()
    }

    override suspend fun unlinkUserGoogle(userId: String): NetworkResult<AdminUserSummary> = safeCall {
        api.unlinkUserGoogle(userId).toDomain()
    }

    // Runs the call off the main thread and maps HTTP and I/O failures to NetworkResult.Error.
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(Dispatchers.IO) {
            // Only HttpException and IOException become Error; any other exception, including
            // coroutine cancellation, propagates to the caller.
            try {
                NetworkResult.Success(block())
            } catch (http: HttpException) {
                // Non-2xx responses keep the status code and the HTTP status line message, not the
                // response body.
                NetworkResult.Error(http.code(), http.message())
            } catch (io: IOException) {
                // I/O failures carry no status code, so code is null; a missing exception message
                // falls back to "Network error".
                NetworkResult.Error(null, io.message ?: "Network error")
            }
        }
}
