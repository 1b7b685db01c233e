/*
 * Declares the Retrofit endpoints for clinical encounters, reusing the consultation request and
 * response models. Retrofit generates the implementation and resolves each relative path against
 * the injected instance's base URL. Each call suspends and returns the parsed body, throwing
 * instead when the server answers with an error status. Except for creation and draft lookup,
 * every endpoint names its encounter by id in the path.
 */
package com.jalranor.clinical.core.network.encounters

import com.jalranor.clinical.core.network.consultations.model.ConsultationCreateRequest
import com.jalranor.clinical.core.network.consultations.model.ConsultationDetailResponseDto
import com.jalranor.clinical.core.network.consultations.model.ConsultationResponseDto
import com.jalranor.clinical.core.network.consultations.model.ConsultationSubmitBundleRequest
import com.jalranor.clinical.core.network.consultations.model.LabRadiologyOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.LabRadiologyOrderResponseDto
import com.jalranor.clinical.core.network.consultations.model.MedicationOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.MedicationOrderResponseDto
import com.jalranor.clinical.core.network.consultations.model.SoapUpdateRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface EncountersApiService {

    @POST("encounters")
    suspend fun createEncounter(
        @Body body: ConsultationCreateRequest,
    ): ConsultationResponseDto

    /**
     * Shares its path with saveBundleDraft; only the HTTP method, POST here and PUT there, tells
     * the server which of the two actions to take.
     */
    @POST("encounters/{encounter_id}/submit-bundle")
    suspend fun submitBundle(
        @Path("encounter_id") encounterId: String,
        @Body body: ConsultationSubmitBundleRequest,
    ): ConsultationDetailResponseDto

    /**
     * Sends no body, unlike submitBundle, and returns the shorter ConsultationResponseDto rather
     * than the detail model.
     */
    @POST("encounters/{encounter_id}/submit")
    suspend fun submitEncounter(
        @Path("encounter_id") encounterId: String,
    ): ConsultationResponseDto

    @GET("encounters/{encounter_id}")
    suspend fun getEncounter(
        @Path("encounter_id") encounterId: String,
    ): ConsultationDetailResponseDto

    /**
     * Looks the encounter up by patient id under the patients path, so no encounter id is needed.
     */
    @GET("patients/{patient_id}/encounters/draft")
    suspend fun getDraftEncounter(
        @Path("patient_id") patientId: String,
    ): ConsultationDetailResponseDto

    @PUT("encounters/{encounter_id}/soap")
    suspend fun updateSoap(
        @Path("encounter_id") encounterId: String,
        @Body body: SoapUpdateRequest,
    ): ConsultationResponseDto

    @POST("encounters/{encounter_id}/medications")
    suspend fun createMedicationOrder(
        @Path("encounter_id") encounterId: String,
        @Body body: MedicationOrderCreateRequest,
    ): MedicationOrderResponseDto

    @POST("encounters/{encounter_id}/lab-radiology")
    suspend fun createLabRadiologyOrder(
        @Path("encounter_id") encounterId: String,
        @Body body: LabRadiologyOrderCreateRequest,
    ): LabRadiologyOrderResponseDto

    /**
     * Same path and body as submitBundle, sent with PUT instead of POST.
     */
    @PUT("encounters/{encounter_id}/submit-bundle")
    suspend fun saveBundleDraft(
        @Path("encounter_id") encounterId: String,
        @Body body: ConsultationSubmitBundleRequest,
    ): ConsultationDetailResponseDto
}
