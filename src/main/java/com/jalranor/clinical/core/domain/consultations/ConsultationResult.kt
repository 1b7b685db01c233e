/*
 * Carries the same fields as ConsultationDetailResult but without the order lists; every field
 * except id, patientId, doctorId and status is nullable.
 */
package com.jalranor.clinical.core.domain.consultations

data class ConsultationResult(
    val id: String,
    val patientId: String,
    val doctorId: String,
    val status: String,
    val chiefComplaint: String?,
    val soapSubjective: String?,
    val soapObjective: String?,
    val soapAssessment: String?,
    val soapIcd10Codes: List<String>?,
    val soapPlan: String?,
    val doctorNotes: String?,
    val aiDraft: String?,
    val createdAt: String?,
    val updatedAt: String?
)
