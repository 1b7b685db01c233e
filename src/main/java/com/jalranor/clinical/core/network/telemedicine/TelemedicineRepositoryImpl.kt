/*
 * Implements the domain telemedicine repository on top of the Retrofit service, converting each
 * session DTO to a domain session. All three operations run through one helper, which switches to
 * the injected dispatcher and returns HTTP and I/O failures as error results instead of throwing.
 */
package com.jalranor.clinical.core.network.telemedicine

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.telemedicine.TelemedicineRepository
import com.jalranor.clinical.core.domain.telemedicine.TelemedicineSession
import com.jalranor.clinical.core.network.telemedicine.model.TelemedicineSessionCreateRequest
import com.jalranor.clinical.core.network.telemedicine.model.toDomain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TelemedicineRepositoryImpl @Inject constructor(
    private val api: TelemedicineApiService,
    private val dispatcher: CoroutineDispatcher
) : TelemedicineRepository {

    override suspend fun createSession(
        patientId: String,
        consultationId: String?,
        appointmentDate: String?,
        location: String?
    ): NetworkResult<TelemedicineSession> = safeCall {
        // The arguments are passed by position, so their order must match the request
        // constructor's parameter order.
        api.createSession(
            TelemedicineSessionCreateRequest(
                patientId,
                consultationId,
                appointmentDate,
                location
            )
        ).toDomain()
    }

    override suspend fun getSession(sessionId: String): NetworkResult<TelemedicineSession> = safeCall {
        api.getSession(sessionId).toDomain()
    }

    override suspend fun endSession(sessionId: String): NetworkResult<Map<String, Any>> = safeCall {
        // The map is returned exactly as received, with no domain conversion.
        api.endSession(sessionId)
    }

    /** Runs [block] on [dispatcher], mapping HTTP and I/O failures to [NetworkResult.Error]. */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> = withContext(dispatcher) {
        try {
            NetworkResult.Success(block())
        } catch (e: HttpException) {
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            // Connection failures have no status code, so the code is null and a missing message
            // falls back to a fixed text; any other exception type is not caught and reaches the
            // caller.
            NetworkResult.Error(null, e.message ?: "Network error")
        }
    }
}
