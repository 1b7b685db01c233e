/*
 * Moshi model of one action-plan item nested in an action plan response.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * Only description and dueDate are nullable, and status is a plain string, not an enum.
 */
data class ActionPlanItemDto(
    @Json(name = "id") val id: String,
    @Json(name = "week_number") val weekNumber: Int,
    @Json(name = "category") val category: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "status") val status: String,
    @Json(name = "due_date") val dueDate: String?
)
