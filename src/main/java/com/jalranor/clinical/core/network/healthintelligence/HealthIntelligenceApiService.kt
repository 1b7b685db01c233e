/*
 * Declares the Retrofit endpoints for a patient's health-intelligence dashboard and its refresh,
 * reading and replacing the health profile, generating action plans, and updating single plan
 * items. Every call is a suspend function, so it must run in a coroutine. Retrofit returns the
 * decoded body on success and throws on a non-2xx response. Paths are relative and resolve against
 * the base URL of the Retrofit instance that creates this interface.
 */
package com.jalranor.clinical.core.network.healthintelligence

import com.jalranor.clinical.core.network.healthintelligence.model.ActionPlanItemStatusUpdateRequest
import com.jalranor.clinical.core.network.healthintelligence.model.ActionPlanResponseDto
import com.jalranor.clinical.core.network.healthintelligence.model.GenerateActionPlanRequest
import com.jalranor.clinical.core.network.healthintelligence.model.HealthIntelligenceDashboardDto
import com.jalranor.clinical.core.network.healthintelligence.model.HealthProfileResponseDto
import com.jalranor.clinical.core.network.healthintelligence.model.HealthProfileUpdateRequest
import com.jalranor.clinical.core.network.healthintelligence.model.IntelligenceRefreshResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HealthIntelligenceApiService {

    /**
     * A null locale leaves the locale query parameter out of the URL.
     */
    @GET("patients/{patient_id}/health-intelligence")
    suspend fun getHealthIntelligence(
        @Path("patient_id") patientId: String,
        @Query("locale") locale: String? = null
    ): HealthIntelligenceDashboardDto

    /**
     * Returns a refresh result type rather than the dashboard itself.
     */
    @POST("patients/{patient_id}/health-intelligence/refresh")
    suspend fun refreshHealthIntelligence(
        @Path("patient_id") patientId: String,
        @Query("locale") locale: String? = null
    ): IntelligenceRefreshResponseDto

    @GET("patients/{patient_id}/health-profile")
    suspend fun getHealthProfile(
        @Path("patient_id") patientId: String
    ): HealthProfileResponseDto

    /**
     * PUT sends the whole update request body and returns the resulting profile.
     */
    @PUT("patients/{patient_id}/health-profile")
    suspend fun updateHealthProfile(
        @Path("patient_id") patientId: String,
        @Body request: HealthProfileUpdateRequest
    ): HealthProfileResponseDto

    @POST("patients/{patient_id}/action-plans")
    suspend fun generateActionPlan(
        @Path("patient_id") patientId: String,
        @Body request: GenerateActionPlanRequest
    ): ActionPlanResponseDto

    /**
     * Addressed by item id alone, with no patient id. The reply is an untyped map whose JSON
     * numbers decode as Double.
     */
    @PATCH("action-plan-items/{item_id}")
    suspend fun updateActionPlanItem(
        @Path("item_id") itemId: String,
        @Body request: ActionPlanItemStatusUpdateRequest
    ): Map<String, Any>
}
