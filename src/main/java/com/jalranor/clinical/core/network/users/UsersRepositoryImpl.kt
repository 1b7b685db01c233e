/*
 * Fetches the signed-in user's profile through UsersApiService on the injected dispatcher and
 * wraps the outcome in NetworkResult, so callers handle failures as values.
 */
package com.jalranor.clinical.core.network.users

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.users.UserProfile
import com.jalranor.clinical.core.domain.users.UsersRepository
import com.jalranor.clinical.core.network.users.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

@Singleton
class UsersRepositoryImpl @Inject constructor(
    private val api: UsersApiService,
    private val dispatcher: CoroutineDispatcher,
) : UsersRepository {

    /**
     * Runs block on the dispatcher and turns HTTP and I/O failures into NetworkResult.Error, while
     * any other exception still reaches the caller.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Non-2xx response keeps its status code, for example 401, with the HTTP reason
                // message.
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // Connection-level failures have no status code, so code is null, and a missing
                // message falls back to "Network error".
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun getMe(): NetworkResult<UserProfile> = safeCall {
        // Mapping runs inside safeCall, so it also executes on the dispatcher.
        api.getMe().toDomain()
    }
}
