/*
 * Bundles a patient's timeline events with biomarker trends, trend categories mapping string keys
 * to string lists, and a report count.
 */
package com.jalranor.clinical.core.domain.healthtimeline

import com.jalranor.clinical.core.domain.healthintelligence.BiomarkerTrend

data class TimelineResponse(
    val patientId: String,
    val events: List<TimelineEvent>,
    val biomarkerTrends: List<BiomarkerTrend>,
    val trendCategories: Map<String, List<String>>,
    val reportCount: Int,
)
