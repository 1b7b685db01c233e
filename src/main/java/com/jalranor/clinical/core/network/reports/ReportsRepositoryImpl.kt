package com.jalranor.clinical.core.network.reports

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.reports.ReportDetailResult
import com.jalranor.clinical.core.domain.reports.ReportFileAnalysis
import com.jalranor.clinical.core.domain.reports.ReportResult
import com.jalranor.clinical.core.domain.reports.ReportUploadedFile
import com.jalranor.clinical.core.domain.reports.ReportsRepository
import com.jalranor.clinical.core.network.reports.model.ReportCreateRequest
import com.jalranor.clinical.core.network.reports.model.ReportFileAnalysesUpdateRequest
import com.jalranor.clinical.core.network.reports.model.ReportValidateRequest
import com.jalranor.clinical.core.network.reports.model.toDomain
import com.jalranor.clinical.core.network.reports.model.toDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReportsRepositoryImpl @Inject constructor(
    private val api: ReportsApiService,
    private val dispatcher: CoroutineDispatcher,
) : ReportsRepository {

    // Runs the block on the dispatcher; HTTP and I/O failures become NetworkResult.Error.
    private suspend fun <T> safeCall(block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // message() here is the HTTP status reason from the response, not the exception
                // text, and the status code, such as 404, is kept for callers.
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // I/O failures have no HTTP status, so the code is null, and a fixed message is
                // used when the exception carries none.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun createReport(
        title: String,
        patientId: String?,
        fileReference: String?,
    ): NetworkResult<ReportResult> = safeCall {
        api.createReport(ReportCreateRequest(title, patientId, fileReference)).toDomain()
    }

    override suspend fun uploadReportFile(
        reportId: String,
        fileBytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        // If mimeType cannot be parsed, the media type is null and the part is sent without a
        // content type.
        val body = fileBytes.toRequestBody(mimeType.toMediaTypeOrNull())
        // The part goes under the form field "file", with fileName as its filename.
        val part = MultipartBody.Part.createFormData("file", fileName, body)
        api.uploadReportFile(reportId, part)
    }

    override suspend fun streamDocumentExtract(
        reportId: String,
    ): NetworkResult<String> = safeCall {
        // string() reads the whole response body into memory before returning, so the caller gets
        // the full text only after the server finishes, and a failure while reading becomes an
        // error result.
        api.streamDocumentExtract(reportId).string()
    }

    override suspend fun extractDocument(
        reportId: String,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        api.extractDocument(reportId)
    }

    override suspend fun streamOcr(reportId: String): NetworkResult<String> =
        safeCall {
            api.streamOcr(reportId).string()
        }

    override suspend fun getReport(
        reportId: String,
    ): NetworkResult<ReportResult> = safeCall {
        api.getReport(reportId).toDomain()
    }

    override suspend fun listReportFiles(
        reportId: String,
    ): NetworkResult<List<ReportUploadedFile>> = safeCall {
        api.listReportFiles(reportId).map { it.toDomain() }
    }

    override suspend fun deleteReportFile(
        reportId: String,
        filename: String,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        api.deleteReportFile(reportId, filename)
    }

    override suspend fun buildFileAnalyses(
        reportId: String,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        api.buildFileAnalyses(reportId)
    }

    override suspend fun updateFileAnalyses(
        reportId: String,
        analyses: List<ReportFileAnalysis>,
    ): NetworkResult<Map<String, Any?>> = safeCall {
        api.updateFileAnalyses(
            reportId,
            ReportFileAnalysesUpdateRequest(analyses.map { it.toDto() }),
        )
    }

    override suspend fun getReportResult(
        reportId: String,
    ): NetworkResult<ReportDetailResult> = safeCall {
        api.getReportResult(reportId).toDomain()
    }

    override suspend fun validateReport(
        reportId: String,
        notes: String?,
        approved: Boolean,
    ): NetworkResult<ReportResult> = safeCall {
        api.validateReport(
            reportId,
            ReportValidateRequest(notes = notes, approved = approved),
        ).toDomain()
    }
}
