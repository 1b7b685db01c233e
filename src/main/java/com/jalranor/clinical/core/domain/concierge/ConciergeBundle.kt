/*
 * Groups one patient's daily and weekly coaching and reminders under a concierge level.
 */
package com.jalranor.clinical.core.domain.concierge

data class ConciergeBundle(
    val patientId: String,
    val conciergeLevel: Int,
    val daily: DailyCoaching,
    val weekly: WeeklyCoaching,
    val reminders: List<Reminder>,
)
