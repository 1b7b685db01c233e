/*
 * Converts Concierge network models into domain models field by field. The bundle mapper calls the
 * daily, weekly and reminder mappers, and the daily mapper maps each goal. Nothing is validated,
 * parsed or defaulted here, so nulls and raw strings pass straight to the domain layer.
 */
package com.jalranor.clinical.core.network.concierge.model

import com.jalranor.clinical.core.domain.concierge.CoachingGoal
import com.jalranor.clinical.core.domain.concierge.ConciergeBundle
import com.jalranor.clinical.core.domain.concierge.DailyCoaching
import com.jalranor.clinical.core.domain.concierge.Reminder
import com.jalranor.clinical.core.domain.concierge.WeeklyCoaching

fun CoachingGoalDto.toDomain() = CoachingGoal(category, title, description, target)

fun DailyCoachingDto.toDomain() = DailyCoaching(
    date = date,
    exerciseGoal = exerciseGoal,
    waterIntake = waterIntake,
    sleepSuggestion = sleepSuggestion,
    goals = goals.map { it.toDomain() },
)

/**
 * The improvementSuggestions value is handed over as it is, without per-item mapping.
 */
fun WeeklyCoachingDto.toDomain() = WeeklyCoaching(
    weekLabel = weekLabel,
    progressSummary = progressSummary,
    healthScoreNote = healthScoreNote,
    improvementSuggestions = improvementSuggestions,
)

fun ReminderDto.toDomain() = Reminder(
    id = id,
    reminderType = reminderType,
    title = title,
    dueAt = dueAt,
    status = status,
)

/**
 * An empty reminders list becomes an empty domain list, not null.
 */
fun ConciergeBundleResponse.toDomain() = ConciergeBundle(
    patientId = patientId,
    conciergeLevel = conciergeLevel,
    daily = daily.toDomain(),
    weekly = weekly.toDomain(),
    reminders = reminders.map { it.toDomain() },
)
