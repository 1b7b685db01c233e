package com.jalranor.clinical.core.network.healthtimeline

import com.jalranor.clinical.core.network.healthtimeline.model.TimelineResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * An [HealthTimelineApiService] interface for Health Timeline API calls.
 */
interface HealthTimelineApiService {

    /**
     * Fetches the timeline for [patientId], optionally localised to [locale].
     *
     * @param patientId ID of the patient.
     * @param locale    Locale tag; omitted from the query when null.
     */
    @GET("patients/{patient_id}/timeline")
    suspend fun getTimeline(
        @Path("patient_id") patientId: String,
        @Query("locale") locale: String? = null,
    ): TimelineResponseDto
}
