package com.jalranor.clinical.core.network.healthtimeline.model

import com.jalranor.clinical.core.domain.healthtimeline.TimelineEvent
import com.jalranor.clinical.core.domain.healthtimeline.TimelineResponse
import com.jalranor.clinical.core.network.healthintelligence.model.toDomain

fun TimelineEventDto.toDomain() = TimelineEvent(
    id = id,
    eventType = eventType,
    title = title,
    occurredAt = occurredAt,
    status = status,
    summary = summary,
    reportId = reportId,
)

/**
 * Trend categories and report count pass through unchanged.
 */
fun TimelineResponseDto.toDomain() = TimelineResponse(
    patientId = patientId,
    events = events.map { it.toDomain() },
    biomarkerTrends = biomarkerTrends.map { it.toDomain() },
    trendCategories = trendCategories,
    reportCount = reportCount,
)
