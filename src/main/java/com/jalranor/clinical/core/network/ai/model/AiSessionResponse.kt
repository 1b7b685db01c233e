package com.jalranor.clinical.core.network.ai.model

import com.squareup.moshi.Json

/**
 * Response payload describing an AI session.
 */
data class AiSessionResponse(
    @Json(name = "id") val id: String,
    @Json(name = "status") val status: String,
    @Json(name = "patient_reference") val patientReference: String?,
    @Json(name = "preferred_language") val preferredLanguage: String,
)
