package com.jalranor.clinical.core.network.ai.model

import com.squareup.moshi.Json

/**
 * Request payload for creating a new AI session.
 */
data class AiSessionCreateRequest(
    @Json(name = "patient_reference") val patientReference: String? = null,
    @Json(name = "preferred_language") val preferredLanguage: String = "id",
)
