/*
 * Immutable report summary; id, title and status are always present, while the other fields may be
 * null.
 */
package com.jalranor.clinical.core.domain.reports

data class ReportResult(
    val id: String,
    val title: String,
    val patientId: String?,
    val status: String,
    val fileReference: String?,
    val aiSessionId: String?,
    val createdAt: String?,
)
