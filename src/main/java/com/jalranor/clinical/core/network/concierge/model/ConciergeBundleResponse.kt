/*
 * Top-level Moshi model for a patient's concierge payload, which Mappers turns into the domain
 * ConciergeBundle.
 */
package com.jalranor.clinical.core.network.concierge.model

import com.squareup.moshi.Json

/**
 * The level defaults to 1, and the reminders list defaults to empty.
 */
data class ConciergeBundleResponse(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "concierge_level") val conciergeLevel: Int = 1,
    @Json(name = "daily") val daily: DailyCoachingDto,
    @Json(name = "weekly") val weekly: WeeklyCoachingDto,
    @Json(name = "reminders") val reminders: List<ReminderDto> = emptyList(),
)
