/*
 * Moshi model of a generated action plan, including its items.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * Start and end dates stay nullable raw strings. progressPercent is a Double, so both JSON
 * integers and fractions decode into it.
 */
data class ActionPlanResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "title") val title: String,
    @Json(name = "program_type") val programType: String,
    @Json(name = "status") val status: String,
    @Json(name = "focus_areas") val focusAreas: List<String>,
    @Json(name = "start_date") val startDate: String?,
    @Json(name = "end_date") val endDate: String?,
    @Json(name = "items") val items: List<ActionPlanItemDto>,
    @Json(name = "progress_percent") val progressPercent: Double
)
