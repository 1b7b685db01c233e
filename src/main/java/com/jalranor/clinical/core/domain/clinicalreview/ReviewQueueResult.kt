/*
 * Review queue payload pairing its items with separate total and pendingCount counts.
 */
package com.jalranor.clinical.core.domain.clinicalreview

data class ReviewQueueResult(
    val items: List<ReviewQueueItem>,
    val total: Int,
    val pendingCount: Int,
)
