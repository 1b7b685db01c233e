/*
 * Declares the Retrofit endpoints for one consultation's lifecycle: creating it, reading it,
 * updating its SOAP note, attaching medication and lab or radiology orders, and submitting it.
 * Every call after creation names the consultation through the {consultation_id} path segment,
 * relative to the Retrofit base URL. Each method is a suspend function that returns the parsed
 * body and throws Retrofit's HttpException on a non-2xx status or an IOException on transport
 * failure. ConsultationsRepositoryImpl wraps these calls and turns those failures into results.
 */
package com.jalranor.clinical.core.network.consultations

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

interface ConsultationsApiService {

    @POST("consultations")
    suspend fun createConsultation(@Body request: ConsultationCreateRequest): ConsultationResponseDto

    /**
     * Retrofit URL-encodes consultationId into the path segment before sending.
     */
    @GET("consultations/{consultation_id}")
    suspend fun getConsultation(
        @Path("consultation_id") consultationId: String
    ): ConsultationResponseDto

    /**
     * Returns the whole consultation rather than only the SOAP part, so callers can refresh their
     * state from the response.
     */
    @PUT("consultations/{consultation_id}/soap")
    suspend fun updateSoap(
        @Path("consultation_id") consultationId: String,
        @Body request: SoapUpdateRequest
    ): ConsultationResponseDto

    /**
     * Creates a single order per request; submitBundle sends any number of orders in one call.
     */
    @POST("consultations/{consultation_id}/medications")
    suspend fun createMedicationOrder(
        @Path("consultation_id") consultationId: String,
        @Body request: MedicationOrderCreateRequest
    ): MedicationOrderResponseDto

    @POST("consultations/{consultation_id}/lab-radiology")
    suspend fun createLabRadiologyOrder(
        @Path("consultation_id") consultationId: String,
        @Body request: LabRadiologyOrderCreateRequest
    ): LabRadiologyOrderResponseDto

    /** Submits SOAP, medications and lab orders together. */
    @POST("consultations/{consultation_id}/submit-bundle")
    suspend fun submitBundle(
        @Path("consultation_id") consultationId: String,
        @Body request: ConsultationSubmitBundleRequest
    ): ConsultationDetailResponseDto

    /**
     * Takes no body: only the path id says which consultation to submit, unlike submitBundle,
     * which carries the content as well.
     */
    @POST("consultations/{consultation_id}/submit")
    suspend fun submitConsultation(
        @Path("consultation_id") consultationId: String
    ): ConsultationResponseDto
}
