/*
 * Holds one biomarker's trend as Moshi maps it from snake_case JSON, with its code, name, optional
 * unit and reference range, and its measured points.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * Only code, name and points are non-null; change, direction, insight texts and projected breach
 * months may be null.
 */
data class BiomarkerTrendDto(
    @Json(name = "code") val code: String,
    @Json(name = "name") val name: String,
    @Json(name = "unit") val unit: String?,
    @Json(name = "reference_low") val referenceLow: Double?,
    @Json(name = "reference_high") val referenceHigh: Double?,
    @Json(name = "points") val points: List<BiomarkerTrendPointDto>,
    @Json(name = "change_percent") val changePercent: Double?,
    @Json(name = "direction") val direction: String?,
    @Json(name = "insight_en") val insightEn: String?,
    @Json(name = "insight_id") val insightId: String?,
    @Json(name = "projected_breach_months") val projectedBreachMonths: Int?,
)
