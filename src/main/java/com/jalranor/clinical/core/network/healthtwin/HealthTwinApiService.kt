/*
 * Declares Retrofit suspend calls that read and partially update one patient's health twin. Both
 * calls target the same patient-scoped path and return the full profile DTO.
 */
package com.jalranor.clinical.core.network.healthtwin

import com.jalranor.clinical.core.network.healthtwin.model.HealthTwinProfileDto
import com.jalranor.clinical.core.network.healthtwin.model.HealthTwinUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for the Health Twin endpoint.
 *
 * Routes are relative to the API base URL.
 */
interface HealthTwinApiService {

    /**
     * Locale defaults to null, and Retrofit omits a null query parameter, so the request then has
     * no locale.
     */
    @GET("patients/{patient_id}/health-twin")
    suspend fun getHealthTwin(
        @Path("patient_id") patientId: String,
        @Query("locale") locale: String? = null,
    ): HealthTwinProfileDto

    /**
     * The update request is serialized as the PATCH body, with the locale as an optional query
     * parameter.
     */
    @PATCH("patients/{patient_id}/health-twin")
    suspend fun updateHealthTwin(
        @Path("patient_id") patientId: String,
        @Body request: HealthTwinUpdateRequest,
        @Query("locale") locale: String? = null,
    ): HealthTwinProfileDto
}
