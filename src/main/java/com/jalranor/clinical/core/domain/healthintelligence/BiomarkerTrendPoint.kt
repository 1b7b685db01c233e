/*
 * Immutable value for one reading, keeping both numeric and text forms.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class BiomarkerTrendPoint(
    val observedAt: String,
    val value: Double,
    val valueText: String,
    val status: String,
    val reportId: String?,
)
