/*
 * Implements the lab repository by passing each call to the Retrofit service inside safeCall.
 * safeCall runs the work on the injected dispatcher and turns HTTP and I/O failures into error
 * results instead of thrown exceptions.
 */
package com.jalranor.clinical.core.network.lab

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.lab.LabRepository
import com.jalranor.clinical.core.network.lab.model.LabOrderCreateRequest
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class LabRepositoryImpl @Inject constructor(
    internal val api: LabApiService,
    private val dispatcher: CoroutineDispatcher,
) : LabRepository {

    /**
     * Only HttpException and IOException are caught; any other throwable reaches the caller. The
     * lambda is crossinline because it is invoked inside the withContext lambda.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // A non-2xx response keeps its status, so a 404 yields code 404.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // Connection and I/O failures carry no HTTP status, so code is null.
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun searchTests(query: String?, limit: Int?): NetworkResult<Map<String, Any>> = safeCall {
        api.searchTests(query, limit)
    }

    override suspend fun createOrder(patientId: String, testCodes: List<String>): NetworkResult<Map<String, Any>> = safeCall {
        api.createOrder(LabOrderCreateRequest(patientId, testCodes))
    }

    override suspend fun getOrder(orderId: String): NetworkResult<Map<String, Any>> = safeCall {
        api.getOrder(orderId)
    }
}
