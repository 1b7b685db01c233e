/*
 * Implements the clinical intelligence repository by sending each request through the API service
 * and wrapping the outcome in NetworkResult. Every public method goes through safeCall, which
 * moves the work onto the injected dispatcher and turns HTTP and I/O failures into error results.
 * Early warnings are mapped to domain form inside the guarded call, while both biomarker calls
 * return the service's map unchanged.
 */
package com.jalranor.clinical.core.network.clinicalintelligence

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.clinicalintelligence.ClinicalIntelligenceRepository
import com.jalranor.clinical.core.domain.clinicalintelligence.EarlyWarningsResult
import com.jalranor.clinical.core.network.clinicalintelligence.model.BiomarkerParseRequest
import com.jalranor.clinical.core.network.clinicalintelligence.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class ClinicalIntelligenceRepositoryImpl @Inject constructor(
    private val api: ClinicalIntelligenceApiService,
    private val dispatcher: CoroutineDispatcher,
) : ClinicalIntelligenceRepository {

    // Runs the call on the dispatcher; HTTP and I/O failures become NetworkResult.Error.
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            // Only HttpException and IOException are caught here, so any other exception
            // propagates to the caller.
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Keeps the HTTP status code from the failed response.
                NetworkResult.Error(code = e.code(), message = e.message())
            } catch (e: IOException) {
                // An I/O failure has no status code, and its message may be null, so fixed
                // fallback text is used.
                NetworkResult.Error(code = null, message = e.message ?: "Network error")
            }
        }

    override suspend fun parseBiomarkers(
        findings: List<Map<String, Any>>, country: String,
    ): NetworkResult<Map<String, Any>> = safeCall {
        api.parseBiomarkers(BiomarkerParseRequest(findings = findings, country = country))
    }

    override suspend fun getEarlyWarnings(
        patientId: String, locale: String?,
    ): NetworkResult<EarlyWarningsResult> =
        safeCall { api.getEarlyWarnings(patientId, locale).toDomain() }

    override suspend fun getReportBiomarkers(
        reportId: String, country: String?,
    ): NetworkResult<Map<String, Any>> = safeCall {
        api.getReportBiomarkers(reportId, country)
    }
}
