/*
 * Holds one analysed file's size, character count, text preview, bilingual summary and findings.
 */
package com.jalranor.clinical.core.domain.reports

/**
 * One entry of ReportDetailResult.fileAnalyses, kept per uploaded file.
 */
data class ReportFileAnalysis(
    val filename: String,
    val sizeBytes: Long,
    val charCount: Long,
    val extractPreview: String,
    val summary: BilingualStrings,
    val keyFindings: List<ReportKeyFinding>,
)
