/*
 * Moshi model for one coaching goal, with required category and title and nullable details.
 */
package com.jalranor.clinical.core.network.concierge.model

import com.squareup.moshi.Json

data class CoachingGoalDto(
    @Json(name = "category") val category: String,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "target") val target: String?,
)
