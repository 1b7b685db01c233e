package com.jalranor.clinical.core.network.healthtimeline.model

import com.squareup.moshi.Json

/**
 * Network DTOs for the Health Timeline API.
 * Maps to domain TimelineEvent / TimelineResponse.
 */
data class TimelineEventDto(
    @Json(name = "id") val id: String,
    @Json(name = "event_type") val eventType: String,
    @Json(name = "title") val title: String,
    @Json(name = "occurred_at") val occurredAt: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "summary") val summary: String?,
    @Json(name = "report_id") val reportId: String?,
)
