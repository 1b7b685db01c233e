/*
 * Immutable name-and-size pair for one file attached to a report, as listed by listReportFiles.
 */
package com.jalranor.clinical.core.domain.reports

data class ReportUploadedFile(
    val filename: String,
    val sizeBytes: Long,
)
