package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * Only narrative is nullable.
 */
data class RiskAssessmentDto(
    @Json(name = "id") val id: String,
    @Json(name = "condition") val condition: String,
    @Json(name = "condition_label") val conditionLabel: String,
    @Json(name = "score") val score: Double,
    @Json(name = "tier") val tier: String,
    @Json(name = "factors") val factors: List<String>,
    @Json(name = "narrative") val narrative: String?,
    @Json(name = "computed_at") val computedAt: String,
)
