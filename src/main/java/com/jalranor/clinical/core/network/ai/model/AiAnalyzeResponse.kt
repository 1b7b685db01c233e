package com.jalranor.clinical.core.network.ai.model

import com.squareup.moshi.Json

/**
 * Response payload describing AI analysis output.
 */
data class AiAnalyzeResponse(
    @Json(name = "summary") val summary: String,
    @Json(name = "doctorSummary") val doctorSummary: String,
    @Json(name = "nextActions") val nextActions: List<String>?,
)
