/*
 * Full health profile as the server returns it; only id and patient id are required. Besides the
 * inputs the update request can send, it carries bmi, biological age, and an intelligence summary
 * with its generation time. The update request has no field for these, and every one of them may
 * be null.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class HealthProfileResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "height_cm") val heightCm: Double?,
    @Json(name = "weight_kg") val weightKg: Double?,
    @Json(name = "bmi") val bmi: Double?,
    @Json(name = "activity_level") val activityLevel: String?,
    @Json(name = "sleep_hours_avg") val sleepHoursAvg: Double?,
    @Json(name = "family_history") val familyHistory: String?,
    @Json(name = "chronic_conditions") val chronicConditions: String?,
    @Json(name = "current_medications") val currentMedications: String?,
    @Json(name = "dietary_preferences") val dietaryPreferences: String?,
    @Json(name = "health_goals") val healthGoals: String?,
    @Json(name = "biological_age") val biologicalAge: Int?,
    @Json(name = "intelligence_summary") val intelligenceSummary: String?,
    @Json(name = "intelligence_generated_at") val intelligenceGeneratedAt: String?,
)
