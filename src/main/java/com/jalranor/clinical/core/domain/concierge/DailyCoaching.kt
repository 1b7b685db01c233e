/*
 * Holds one day's coaching: optional exercise, water and sleep advice, plus a list of goals.
 */
package com.jalranor.clinical.core.domain.concierge

data class DailyCoaching(
    val date: String,
    val exerciseGoal: String?,
    val waterIntake: String?,
    val sleepSuggestion: String?,
    val goals: List<CoachingGoal>,
)
