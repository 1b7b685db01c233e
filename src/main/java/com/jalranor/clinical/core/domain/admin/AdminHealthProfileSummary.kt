/*
 * Immutable health profile record where every field except id is nullable.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminHealthProfileSummary(
    val id: String,
    val heightCm: Double?,
    val weightKg: Double?,
    val activityLevel: String?,
    val chronicConditions: String?,
    val healthGoals: String?
)
