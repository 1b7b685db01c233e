/*
 * Immutable scored-condition record with tier and factor list; only narrative may be null.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class RiskAssessment(
    val id: String,
    val condition: String,
    val conditionLabel: String,
    val score: Double,
    val tier: String,
    val factors: List<String>,
    val narrative: String?,
    val computedAt: String,
)
