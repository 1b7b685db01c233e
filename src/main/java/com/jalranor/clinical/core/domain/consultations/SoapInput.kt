package com.jalranor.clinical.core.domain.consultations

/**
 * Structured SOAP note (subjective, objective, assessment, ICD-10 codes,
 * plan) plus the doctor's notes. Every part is optional.
 */
data class SoapInput(
    val subjective: String? = null,
    val objective: String? = null,
    val assessment: String? = null,
    val icd10Codes: List<String>? = null,
    val plan: String? = null,
    val doctorNotes: String? = null,
)
