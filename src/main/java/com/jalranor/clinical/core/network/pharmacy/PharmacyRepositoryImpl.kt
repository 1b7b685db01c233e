/*
 * Wraps the pharmacy endpoints so that callers receive a NetworkResult instead of exceptions. Each
 * public method passes its API call as a lambda to safeCall, which runs it on the injected
 * dispatcher.
 */
package com.jalranor.clinical.core.network.pharmacy

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.pharmacy.PharmacyRepository
import com.jalranor.clinical.core.network.pharmacy.model.PharmacyOrderCreateRequest
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Implementation of [PharmacyRepository] backed by [PharmacyApiService].
 */
@Singleton
class PharmacyRepositoryImpl @Inject constructor(
    private val api: PharmacyApiService,
    private val dispatcher: CoroutineDispatcher,
) : PharmacyRepository {

    // Runs the call on the dispatcher and maps HTTP and I/O failures to NetworkResult.Error.
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            // Only HttpException and IOException are caught, so any other exception reaches the
            // caller.
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // HTTP error responses keep their status code, and message() gives the response's
                // status text.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // I/O failures have no HTTP status, so code is null, and a fixed message is used
                // when the exception has none.
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun search(query: String?): NetworkResult<Map<String, Any?>> =
        safeCall { api.search(query) }

    override suspend fun createOrder(
        patientId: String,
        medicationId: String,
        quantity: Int,
    ): NetworkResult<Map<String, Any?>> =
        safeCall { api.createOrder(PharmacyOrderCreateRequest(patientId, medicationId, quantity)) }

    override suspend fun getOrder(orderId: String): NetworkResult<Map<String, Any?>> =
        safeCall { api.getOrder(orderId) }
}
