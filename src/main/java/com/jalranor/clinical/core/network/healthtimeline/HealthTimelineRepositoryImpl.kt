/*
 * Fetches a patient's timeline and returns it as a NetworkResult. The response is mapped to the
 * domain model inside safeCall, which switches to the injected dispatcher and turns HTTP and I/O
 * failures into error results instead of throwing them.
 */
package com.jalranor.clinical.core.network.healthtimeline

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.healthtimeline.HealthTimelineRepository
import com.jalranor.clinical.core.domain.healthtimeline.TimelineResponse
import com.jalranor.clinical.core.network.healthtimeline.model.toDomain
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * HealthTimelineRepositoryImpl implements [HealthTimelineRepository] using network API.
 */
@Singleton
class HealthTimelineRepositoryImpl @Inject constructor(
    private val api: HealthTimelineApiService,
    private val dispatcher: CoroutineDispatcher,
) : HealthTimelineRepository {

    override suspend fun getTimeline(patientId: String, locale: String?): NetworkResult<TimelineResponse> =
        safeCall { api.getTimeline(patientId = patientId, locale = locale).toDomain() }

    private suspend fun <T> safeCall(block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                // Exceptions of any other type, including coroutine cancellation, are not caught
                // and reach the caller.
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // A non-2xx response keeps its status code and HTTP status message.
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // Connection failures have no status code, and a fixed text is used when the
                // exception message is null.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }
}
