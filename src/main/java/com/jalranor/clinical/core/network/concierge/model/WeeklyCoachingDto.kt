/*
 * Moshi maps a weekly coaching payload from snake_case keys, where health_score_note may be null
 * and the suggestion list defaults to empty.
 */
package com.jalranor.clinical.core.network.concierge.model

import com.squareup.moshi.Json

data class WeeklyCoachingDto(
    @Json(name = "week_label") val weekLabel: String,
    @Json(name = "progress_summary") val progressSummary: String,
    @Json(name = "health_score_note") val healthScoreNote: String?,
    @Json(name = "improvement_suggestions") val improvementSuggestions: List<String> = emptyList()
)
