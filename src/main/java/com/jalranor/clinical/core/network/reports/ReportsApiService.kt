/*
 * Declares the HTTP endpoints for working with a report as Retrofit suspend functions. They cover
 * creating a report, uploading, listing and deleting its files, running OCR and document
 * extraction with streamed output, building and editing per-file analyses, validating the report,
 * and fetching its result. Every path except creation is keyed by a report id. Reads and
 * validation decode into typed DTOs. Upload, delete, extraction and analysis actions return an
 * untyped map.
 */
package com.jalranor.clinical.core.network.reports

import com.jalranor.clinical.core.network.reports.model.ReportCreateRequest
import com.jalranor.clinical.core.network.reports.model.ReportFileAnalysesUpdateRequest
import com.jalranor.clinical.core.network.reports.model.ReportResponseDto
import com.jalranor.clinical.core.network.reports.model.ReportResultResponseDto
import com.jalranor.clinical.core.network.reports.model.ReportUploadedFileDto
import com.jalranor.clinical.core.network.reports.model.ReportValidateRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface ReportsApiService {

    @POST("reports")
    suspend fun createReport(@Body request: ReportCreateRequest): ReportResponseDto

    @GET("reports/{report_id}")
    suspend fun getReport(@Path("report_id") reportId: String): ReportResponseDto

    @Multipart
    @POST("reports/{report_id}/upload")
    suspend fun uploadReportFile(
        @Path("report_id") reportId: String,
        @Part file: MultipartBody.Part,
    ): Map<String, Any?>

    @GET("reports/{report_id}/ocr/stream")
    @Streaming
    suspend fun streamOcr(@Path("report_id") reportId: String): ResponseBody

    @POST("reports/{report_id}/validate")
    suspend fun validateReport(
        @Path("report_id") reportId: String,
        @Body request: ReportValidateRequest,
    ): ReportResponseDto

    @GET("reports/{report_id}/result")
    suspend fun getReportResult(@Path("report_id") reportId: String): ReportResultResponseDto

    @GET("reports/{report_id}/files")
    suspend fun listReportFiles(@Path("report_id") reportId: String): List<ReportUploadedFileDto>

    /**
     * The file to remove goes in the filename query parameter rather than the path, and Retrofit
     * URL-encodes it.
     */
    @DELETE("reports/{report_id}/files")
    suspend fun deleteReportFile(
        @Path("report_id") reportId: String,
        @Query("filename") filename: String,
    ): Map<String, Any?>

    @POST("reports/{report_id}/document-extract")
    suspend fun extractDocument(@Path("report_id") reportId: String): Map<String, Any?>

    /**
     * Streamed like the OCR endpoint, and the caller has to close the returned body the same way.
     */
    @GET("reports/{report_id}/document-extract/stream")
    @Streaming
    suspend fun streamDocumentExtract(@Path("report_id") reportId: String): ResponseBody

    @POST("reports/{report_id}/file-analyses/build")
    suspend fun buildFileAnalyses(@Path("report_id") reportId: String): Map<String, Any?>

    /**
     * Sends the edited analyses as JSON under an analyses key; ReportFileAnalysis.toDto in Mappers
     * builds each element.
     */
    @PUT("reports/{report_id}/file-analyses")
    suspend fun updateFileAnalyses(
        @Path("report_id") reportId: String,
        @Body request: ReportFileAnalysesUpdateRequest,
    ): Map<String, Any?>
}
