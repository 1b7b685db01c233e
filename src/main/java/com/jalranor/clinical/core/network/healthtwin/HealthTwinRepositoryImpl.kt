package com.jalranor.clinical.core.network.healthtwin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.healthtwin.HealthTwinProfile
import com.jalranor.clinical.core.domain.healthtwin.HealthTwinRepository
import com.jalranor.clinical.core.network.healthtwin.model.HealthTwinUpdateRequest
import com.jalranor.clinical.core.network.healthtwin.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Adapts [HealthTwinApiService] to the domain [HealthTwinRepository] contract,
 * running every call on the injected dispatcher and mapping errors to [NetworkResult].
 */
@Singleton
class HealthTwinRepositoryImpl @Inject constructor(
    private val api: HealthTwinApiService,
    private val dispatcher: CoroutineDispatcher
) : HealthTwinRepository {

    /** Runs [block] on the dispatcher, turning HTTP and I/O failures into [NetworkResult.Error]. */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            // Only HttpException and IOException are caught; any other exception, including
            // coroutine cancellation, propagates to the caller.
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // HTTP failures keep their status code, so a 404 response becomes an Error with
                // code 404 and the response's status message.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // Transport failures have no status code, so code is null, and the fallback text
                // is used when the exception has no message.
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun getHealthTwin(
        patientId: String,
        locale: String?
    ): NetworkResult<HealthTwinProfile> = safeCall {
        api.getHealthTwin(patientId, locale).toDomain()
    }

    override suspend fun updateHealthTwin(
        patientId: String,
        ethnicity: String?,
        exercise: String?,
        smoking: String?,
        alcohol: String?,
        locale: String?
    ): NetworkResult<HealthTwinProfile> = safeCall {
        // The four lifestyle fields go together in one request body, while locale is passed as a
        // separate argument; null values are passed through unchanged.
        api.updateHealthTwin(
            patientId,
            HealthTwinUpdateRequest(
                ethnicity = ethnicity,
                exercise = exercise,
                smoking = smoking,
                alcohol = alcohol
            ),
            locale = locale
        ).toDomain()
    }
}
