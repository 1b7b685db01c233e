/*
 * Summarizes one week's progress and suggestions; only the health score note may be null.
 */
package com.jalranor.clinical.core.domain.concierge

data class WeeklyCoaching(
    val weekLabel: String,
    val progressSummary: String,
    val healthScoreNote: String?,
    val improvementSuggestions: List<String>,
)
