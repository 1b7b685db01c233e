/*
 * Request body for creating a consultation, in which only patient_id is required and
 * worklistItemId keeps camelCase as its JSON key.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

data class ConsultationCreateRequest(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "chief_complaint") val chiefComplaint: String? = null,
    @Json(name = "worklistItemId") val worklistItemId: String? = null
)
