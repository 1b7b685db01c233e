/*
 * Suspending contract for the report workflow: creating and fetching reports, uploading, listing
 * and deleting their files, running OCR and document extraction, building and updating file
 * analyses, validating, and fetching the detailed result. Each call wraps its outcome in
 * NetworkResult, and several return loosely typed maps rather than domain types.
 */
package com.jalranor.clinical.core.domain.reports

import com.jalranor.clinical.core.domain.NetworkResult

interface ReportsRepository {
    suspend fun createReport(
        title: String,
        patientId: String? = null,
        fileReference: String? = null,
    ): NetworkResult<ReportResult>

    suspend fun getReport(reportId: String): NetworkResult<ReportResult>

    suspend fun listReportFiles(reportId: String): NetworkResult<List<ReportUploadedFile>>

    suspend fun uploadReportFile(
        reportId: String,
        fileBytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): NetworkResult<Map<String, Any?>>

    suspend fun deleteReportFile(reportId: String, filename: String): NetworkResult<Map<String, Any?>>

    suspend fun streamOcr(reportId: String): NetworkResult<String>

    suspend fun buildFileAnalyses(reportId: String): NetworkResult<Map<String, Any?>>

    suspend fun updateFileAnalyses(
        reportId: String,
        analyses: List<ReportFileAnalysis>,
    ): NetworkResult<Map<String, Any?>>

    suspend fun streamDocumentExtract(reportId: String): NetworkResult<String>

    suspend fun extractDocument(reportId: String): NetworkResult<Map<String, Any?>>

    /**
     * With the defaults, validateReport(reportId) sends approved = true and no notes, so a
     * rejection must pass approved = false explicitly.
     */
    suspend fun validateReport(
        reportId: String,
        notes: String? = null,
        approved: Boolean = true,
    ): NetworkResult<ReportResult>

    /**
     * Returns ReportDetailResult, a different type from the ReportResult summary that getReport
     * returns for the same id.
     */
    suspend fun getReportResult(reportId: String): NetworkResult<ReportDetailResult>
}
