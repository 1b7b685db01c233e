package com.jalranor.clinical.core.domain.reports

/**
 * One finding pulled out of a report.
 *
 *  - [name]   short label
 *  - [value]  the reported value as a free-text string
 *  - [status] free-form status string
 */
data class ReportKeyFinding(
    val name: String,
    val value: String,
    val status: String,
    /** Reference / normal range string, or null when none was given. */
    val referenceRange: String?,
)
