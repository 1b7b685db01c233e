package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

/** Partial SOAP update. All fields optional. */
data class SoapUpdateRequest(
    @Json(name = "subjective") val subjective: String? = null,
    @Json(name = "objective") val objective: String? = null,
    @Json(name = "assessment") val assessment: String? = null,
    // The JSON key for this field is camelCase, unlike `doctor_notes`.
    @Json(name = "icd10Codes") val icd10Codes: List<String>? = null,
    @Json(name = "plan") val plan: String? = null,
    @Json(name = "doctor_notes") val doctorNotes: String? = null,
)
