/*
 * Moshi model for one day's coaching: nullable wellness hints plus a goal list.
 */
package com.jalranor.clinical.core.network.concierge.model

import com.squareup.moshi.Json

/**
 * The date stays a raw string and is not parsed here or in the mapper.
 */
data class DailyCoachingDto(
    @Json(name = "date") val date: String,
    @Json(name = "exercise_goal") val exerciseGoal: String?,
    @Json(name = "water_intake") val waterIntake: String?,
    @Json(name = "sleep_suggestion") val sleepSuggestion: String?,
    @Json(name = "goals") val goals: List<CoachingGoalDto> = emptyList(),
)
