/*
 * Implements ConciergeRepository over ConciergeApiService: each request goes through safeCall,
 * which switches to the injected dispatcher, converts the DTO to a ConciergeBundle and wraps the
 * outcome in NetworkResult.
 */
package com.jalranor.clinical.core.network.concierge

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.concierge.ConciergeBundle
import com.jalranor.clinical.core.domain.concierge.ConciergeRepository
import com.jalranor.clinical.core.network.concierge.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class ConciergeRepositoryImpl @Inject constructor(
    private val api: ConciergeApiService,
    private val dispatcher: CoroutineDispatcher,
) : ConciergeRepository {

    /** Runs [block] on [dispatcher] and maps HTTP and I/O failures to [NetworkResult.Error]. */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            // Only HttpException and IOException become Error; any other exception, including a
            // mapping failure or cancellation, reaches the caller.
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // A 404 response becomes Error(code = 404) with the HTTP status message.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // A transport failure has no HTTP code, so code is null, and a null message falls
                // back to "Network error".
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun getConcierge(patientId: String): NetworkResult<ConciergeBundle> =
        safeCall { api.getConcierge(patientId).toDomain() }
}
