/*
 * Holds one patient's measurements, lifestyle, history and summary immutably; every field but the
 * two identifiers is nullable, and bmi is stored as given rather than derived from height and
 * weight.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class HealthProfile(
    val id: String,
    val patientId: String,
    val heightCm: Double?,
    val weightKg: Double?,
    val bmi: Double?,
    val activityLevel: String?,
    val sleepHoursAvg: Double?,
    val familyHistory: String?,
    val chronicConditions: String?,
    val currentMedications: String?,
    val dietaryPreferences: String?,
    val healthGoals: String?,
    val biologicalAge: Int?,
    val intelligenceSummary: String?,
    val intelligenceGeneratedAt: String?,
)
