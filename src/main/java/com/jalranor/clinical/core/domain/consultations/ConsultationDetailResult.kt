/*
 * Immutable value holding one consultation's SOAP note sections, ICD-10 codes, doctor notes and AI
 * draft, plus its medication and lab or radiology orders.
 */
package com.jalranor.clinical.core.domain.consultations

/**
 * The status stays a raw string; ConsultationStatus.fromApi turns it into an enum, mapping unknown
 * values to DRAFT.
 */
data class ConsultationDetailResult(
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
    val updatedAt: String?,
    val medicationOrders: List<MedicationOrderResult>,
    val labRadiologyOrders: List<LabRadiologyOrderResult>
)
