/*
 * Moshi shape of a review queue page: the items plus the server's total and pending counts.
 */
package com.jalranor.clinical.core.network.clinicalreview.model

import com.squareup.moshi.Json

data class ReviewQueueResponseDto(
    @Json(name = "items") val items: List<ReviewQueueItemDto>,
    @Json(name = "total") val total: Int,
    @Json(name = "pending_count") val pendingCount: Int,
)
