/*
 * Loads the review queue from the Retrofit service and maps the DTO to ReviewQueueResult. The
 * result is wrapped in NetworkResult. The call runs through safeCall, which switches to the
 * injected dispatcher and turns HTTP and I/O failures into Error values.
 */
package com.jalranor.clinical.core.network.clinicalreview

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.clinicalreview.ClinicalReviewRepository
import com.jalranor.clinical.core.domain.clinicalreview.ReviewQueueResult
import com.jalranor.clinical.core.network.clinicalreview.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class ClinicalReviewRepositoryImpl @Inject constructor(
    private val api: ClinicalReviewApiService,
    private val dispatcher: CoroutineDispatcher,
) : ClinicalReviewRepository {

    /**
     * Only HttpException and IOException are caught, and any other exception reaches the caller.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // HTTP failures keep their status, so a 404 becomes Error(404, status message).
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // I/O failures have no HTTP status, so the code is null.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun getQueue(limit: Int?): NetworkResult<ReviewQueueResult> =
        safeCall { api.getQueue(limit).toDomain() }
}
