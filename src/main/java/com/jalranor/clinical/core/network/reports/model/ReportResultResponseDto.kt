/*
 * Holds a parsed report result: plain and bilingual summaries and next actions, key findings,
 * confidence, risk, uploaded file metadata, per-file analyses and patient identity, each mapped
 * from its JSON key through Moshi's @Json.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

/**
 * List fields default to empty, so an absent key gives an empty list instead of null;
 * patientIdentity is read from a camelCase key, unlike the snake_case keys elsewhere.
 */
data class ReportResultResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "status") val status: String,
    @Json(name = "summary") val summary: String?,
    @Json(name = "doctor_summary") val doctorSummary: String?,
    @Json(name = "next_actions") val nextActions: List<String> = emptyList(),
    @Json(name = "summary_bilingual") val summaryBilingual: BilingualStringsDto?,
    @Json(name = "doctor_summary_bilingual") val doctorSummaryBilingual: BilingualStringsDto?,
    @Json(name = "next_actions_bilingual") val nextActionsBilingual: List<BilingualStringsDto> = emptyList(),
    @Json(name = "key_findings") val keyFindings: List<ReportKeyFindingDto> = emptyList(),
    @Json(name = "confidence_score") val confidenceScore: Double?,
    @Json(name = "risk_indicator") val riskIndicator: String?,
    @Json(name = "uploaded_files") val uploadedFiles: List<ReportUploadedFileDto> = emptyList(),
    @Json(name = "file_analyses") val fileAnalyses: List<ReportFileAnalysisDto> = emptyList(),
    @Json(name = "patientIdentity") val patientIdentity: ReportPatientIdentityDto?,
)
