/*
 * Declares the Retrofit endpoints for patients, their consultations and the worklist, relative to
 * the base URL of the Retrofit instance that builds the implementation. Each is a suspend
 * function, so it must be called from a coroutine and returns the decoded body or throws on an
 * error response. Path placeholders are filled from the string ids passed in, and the nullable
 * skip and limit queries are left off the URL when null.
 */
package com.jalranor.clinical.core.network.patients

import com.jalranor.clinical.core.network.consultations.model.ConsultationHistoryResponseDto
import com.jalranor.clinical.core.network.patients.model.PatientCreateRequest
import com.jalranor.clinical.core.network.patients.model.PatientListResponseDto
import com.jalranor.clinical.core.network.patients.model.PatientResponseDto
import com.jalranor.clinical.core.network.patients.model.WorklistListResponseDto
import com.jalranor.clinical.core.network.patients.model.WorklistStatusUpdateRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PatientsApiService {
    /**
     * Serializes the request as the body and returns the stored patient as the server describes
     * it.
     */
    @POST("patients")
    suspend fun createPatient(@Body request: PatientCreateRequest): PatientResponseDto

    /** List patients, optionally paged by skip and limit. */
    @GET("patients")
    suspend fun listPatients(
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
    ): PatientListResponseDto

    /** List the worklist. */
    @GET("worklist")
    suspend fun listWorklist(): WorklistListResponseDto

    /** Update a worklist item's status. */
    @PATCH("worklist/{item_id}/status")
    suspend fun updateWorklistStatus(
        @Path("item_id") itemId: String,
        @Body request: WorklistStatusUpdateRequest,
    ): Map<String, Any?>

    /** Consultation history for a patient. */
    @GET("patients/{patient_id}/consultations")
    suspend fun listPatientConsultations(
        @Path("patient_id") patientId: String,
    ): ConsultationHistoryResponseDto

    /**
     * Fetches one patient by id, decoded into the same DTO that creation returns.
     */
    @GET("patients/{patient_id}")
    suspend fun getPatient(@Path("patient_id") patientId: String): PatientResponseDto
}
