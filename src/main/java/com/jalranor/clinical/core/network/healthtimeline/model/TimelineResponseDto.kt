/*
 * Defines the Moshi-mapped timeline response, binding snake_case JSON keys to Kotlin properties.
 */
package com.jalranor.clinical.core.network.healthtimeline.model

import com.jalranor.clinical.core.network.healthintelligence.model.BiomarkerTrendDto
import com.squareup.moshi.Json

/**
 * Biomarker trends reuse the healthintelligence DTO, so both APIs share its mapping.
 */
data class TimelineResponseDto(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "events") val events: List<TimelineEventDto>,
    @Json(name = "biomarker_trends") val biomarkerTrends: List<BiomarkerTrendDto>,
    @Json(name = "trend_categories") val trendCategories: Map<String, List<String>>,
    @Json(name = "report_count") val reportCount: Int,
)
