/*
 * Short health profile for admin views. Only the id is required; height, weight and the free-text
 * fields may each arrive null.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminHealthProfileSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "height_cm") val heightCm: Double?,
    @Json(name = "weight_kg") val weightKg: Double?,
    @Json(name = "activity_level") val activityLevel: String?,
    @Json(name = "chronic_conditions") val chronicConditions: String?,
    @Json(name = "health_goals") val healthGoals: String?,
)
