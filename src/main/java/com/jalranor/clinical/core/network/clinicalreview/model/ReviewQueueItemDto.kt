/*
 * Moshi shape of one review queue entry, mapping snake_case JSON keys to Kotlin properties.
 */
package com.jalranor.clinical.core.network.clinicalreview.model

import com.squareup.moshi.Json

/**
 * Nullable fields accept null values; findingCount becomes 0 when absent, provided the Moshi
 * adapter honors Kotlin default values.
 */
data class ReviewQueueItemDto(
    @Json(name = "report_id") val reportId: String,
    @Json(name = "patient_id") val patientId: String?,
    @Json(name = "title") val title: String,
    @Json(name = "status") val status: String,
    @Json(name = "risk_indicator") val riskIndicator: String?,
    @Json(name = "finding_count") val findingCount: Int = 0,
    @Json(name = "created_at") val createdAt: String?,
    @Json(name = "ai_summary_preview") val aiSummaryPreview: String?,
)
