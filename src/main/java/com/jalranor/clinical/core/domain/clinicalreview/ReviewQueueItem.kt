/*
 * Immutable review queue row keyed by reportId; patientId, riskIndicator, createdAt and
 * aiSummaryPreview may be null.
 */
package com.jalranor.clinical.core.domain.clinicalreview

data class ReviewQueueItem(
    val reportId: String,
    val patientId: String?,
    val title: String,
    val status: String,
    val riskIndicator: String?,
    val findingCount: Int,
    val createdAt: String?,
    val aiSummaryPreview: String?,
)
