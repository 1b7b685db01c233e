/*
 * Retrofit builds HTTP calls from these suspend declarations relative to its base URL; each call
 * suspends until the body is converted and throws on an error status.
 */
package com.jalranor.clinical.core.network.clinicalintelligence

import com.jalranor.clinical.core.network.clinicalintelligence.model.BiomarkerParseRequest
import com.jalranor.clinical.core.network.clinicalintelligence.model.EarlyWarningsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ClinicalIntelligenceApiService {

    /**
     * A null locale leaves the query parameter out of the URL.
     */
    @GET("patients/{patient_id}/early-warnings")
    suspend fun getEarlyWarnings(
        @Path("patient_id") patientId: String,
        @Query("locale") locale: String? = null,
    ): EarlyWarningsResponseDto

    /**
     * The body comes back as an untyped map, so callers must cast nested values themselves.
     */
    @POST("clinical/biomarkers/parse")
    suspend fun parseBiomarkers(
        @Body request: BiomarkerParseRequest,
    ): Map<String, Any>

    @GET("reports/{report_id}/biomarkers")
    suspend fun getReportBiomarkers(
        @Path("report_id") reportId: String,
        @Query("country") country: String? = null,
    ): Map<String, Any>
}
