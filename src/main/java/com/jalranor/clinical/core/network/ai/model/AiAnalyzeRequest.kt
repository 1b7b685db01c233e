package com.jalranor.clinical.core.network.ai.model

import com.squareup.moshi.Json

/** Request payload for AI analysis. */
data class AiAnalyzeRequest(
    @Json(name = "sessionId") val sessionId: String,
    @Json(name = "inputType") val inputType: String = "pdf",
    @Json(name = "preferredLanguage") val preferredLanguage: String = "id",
    @Json(name = "patientReference") val patientReference: String? = null,
    @Json(name = "reportId") val reportId: String? = null,
    @Json(name = "content") val content: String? = null,
)
