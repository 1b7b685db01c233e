/*
 * Editable health profile fields, each defaulting to null so a caller fills only what changed. It
 * has no id, bmi, biological age or summary field, so those values cannot be sent through it.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class HealthProfileUpdateRequest(
    @Json(name = "height_cm") val heightCm: Double? = null,
    @Json(name = "weight_kg") val weightKg: Double? = null,
    @Json(name = "activity_level") val activityLevel: String? = null,
    @Json(name = "sleep_hours_avg") val sleepHoursAvg: Double? = null,
    @Json(name = "family_history") val familyHistory: String? = null,
    @Json(name = "chronic_conditions") val chronicConditions: String? = null,
    @Json(name = "current_medications") val currentMedications: String? = null,
    @Json(name = "dietary_preferences") val dietaryPreferences: String? = null,
    @Json(name = "health_goals") val healthGoals: String? = null,
)
