/*
 * Describes the JSON for one consultation, with Moshi @Json names mapping server keys to Kotlin
 * properties. The text SOAP notes and the other text fields are nullable, so they may be absent or
 * null. The two order lists default to empty when the object is built without them.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

data class ConsultationDetailResponseDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "patient_id")
    val patientId: String,
    @Json(name = "doctor_id")
    val doctorId: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "chief_complaint")
    val chiefComplaint: String?,
    @Json(name = "soap_subjective")
    val soapSubjective: String?,
    @Json(name = "soap_objective")
    val soapObjective: String?,
    @Json(name = "soap_assessment")
    val soapAssessment: String?,
    @Json(name = "soap_icd10_codes")
    val soapIcd10Codes: List<String>?,
    @Json(name = "soap_plan")
    val soapPlan: String?,
    @Json(name = "doctor_notes")
    val doctorNotes: String?,
    @Json(name = "ai_draft")
    val aiDraft: String?,
    @Json(name = "created_at")
    val createdAt: String?,
    @Json(name = "updated_at")
    val updatedAt: String?,
    @Json(name = "medicationOrders")
    val medicationOrders: List<MedicationOrderResponseDto> = emptyList(),
    @Json(name = "labRadiologyOrders")
    val labRadiologyOrders: List<LabRadiologyOrderResponseDto> = emptyList(),
)
