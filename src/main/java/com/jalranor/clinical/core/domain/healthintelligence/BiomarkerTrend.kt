/*
 * Immutable value for one biomarker's readings over time; the reference range, change, direction,
 * insights and projection may each be null.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class BiomarkerTrend(
    val code: String,
    val name: String,
    val unit: String?,
    val referenceLow: Double?,
    val referenceHigh: Double?,
    val points: List<BiomarkerTrendPoint>,
    val changePercent: Double?,
    val direction: String?,
    val insightEn: String?,
    val insightId: String?,
    val projectedBreachMonths: Int?,
)
