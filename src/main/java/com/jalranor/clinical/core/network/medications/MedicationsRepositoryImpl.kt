/*
 * Runs medication searches for the domain layer: it calls MedicationsApiService on the injected
 * dispatcher, maps each returned DTO to a domain item, and wraps the outcome in NetworkResult so
 * HTTP and connection failures arrive as values.
 */
package com.jalranor.clinical.core.network.medications

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.medications.MedicationSearchItem
import com.jalranor.clinical.core.domain.medications.MedicationsRepository
import com.jalranor.clinical.core.network.medications.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class MedicationsRepositoryImpl @Inject constructor(
    private val api: MedicationsApiService,
    private val dispatcher: CoroutineDispatcher
) : MedicationsRepository {

    override suspend fun search(
        query: String,
        limit: Int?
    ): NetworkResult<List<MedicationSearchItem>> = withContext(dispatcher) {
        // Only HttpException and IOException are caught; any other exception propagates out of
        // withContext to the caller.
        try {
            val response = api.search(query = query, limit = limit)
            NetworkResult.Success(response.items.map { it.toDomain() })
        } catch (e: HttpException) {
            // HTTP failures keep their status, so a 404 becomes Error(404, the response's status
            // message).
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            // Connection failures have no status code, so that slot is null, and a fixed message
            // stands in when the exception has none.
            NetworkResult.Error(null, e.message ?: "Network error")
        }
    }
}
