/*
 * Moshi model for one reminder, where dueAt may be null and status defaults to "pending".
 */
package com.jalranor.clinical.core.network.concierge.model

import com.squareup.moshi.Json

data class ReminderDto(
    @Json(name = "id") val id: String,
    @Json(name = "reminder_type") val reminderType: String,
    @Json(name = "title") val title: String,
    @Json(name = "due_at") val dueAt: String?,
    @Json(name = "status") val status: String = "pending",
)
