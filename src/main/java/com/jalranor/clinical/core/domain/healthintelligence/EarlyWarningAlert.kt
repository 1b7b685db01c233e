/*
 * Holds one early-warning alert, whose change percent and direction may be null.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class EarlyWarningAlert(
    val code: String,
    val severity: String,
    val message: String,
    val changePercent: Double?,
    val direction: String?
)
