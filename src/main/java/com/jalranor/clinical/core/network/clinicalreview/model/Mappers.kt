/*
 * Converts the review queue network DTOs into domain models, copying fields one to one; the
 * response mapper runs each item through the item mapper.
 */
package com.jalranor.clinical.core.network.clinicalreview.model

import com.jalranor.clinical.core.domain.clinicalreview.ReviewQueueItem
import com.jalranor.clinical.core.domain.clinicalreview.ReviewQueueResult

internal fun ReviewQueueItemDto.toDomain(): ReviewQueueItem = ReviewQueueItem(
    reportId = reportId,
    patientId = patientId,
    title = title,
    status = status,
    riskIndicator = riskIndicator,
    findingCount = findingCount,
    createdAt = createdAt,
    aiSummaryPreview = aiSummaryPreview,
)

/**
 * Item order is kept and an empty items list gives an empty domain list; total and pendingCount
 * pass through without being checked against items.size.
 */
internal fun ReviewQueueResponseDto.toDomain(): ReviewQueueResult = ReviewQueueResult(
    items = items.map { it.toDomain() },
    total = total,
    pendingCount = pendingCount,
)
