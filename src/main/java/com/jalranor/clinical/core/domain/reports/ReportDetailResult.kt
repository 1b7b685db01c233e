package com.jalranor.clinical.core.domain.reports

/**
 * Read-model of a single report.
 */
data class ReportDetailResult(
    val id: String,
    val status: String,
    val summary: String?,
    val doctorSummary: String?,
    val nextActions: List<String>,
    val summaryBilingual: BilingualStrings?,
    val doctorSummaryBilingual: BilingualStrings?,
    val nextActionsBilingual: List<BilingualStrings>,
    val keyFindings: List<ReportKeyFinding>,
    val confidenceScore: Double?,
    val riskIndicator: String?,
    val uploadedFiles: List<ReportUploadedFile>,
    val fileAnalyses: List<ReportFileAnalysis>,
    val patientIdentity: ReportPatientIdentity?,
)
