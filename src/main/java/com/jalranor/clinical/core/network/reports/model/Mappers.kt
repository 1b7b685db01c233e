package com.jalranor.clinical.core.network.reports.model

import com.jalranor.clinical.core.domain.reports.BilingualStrings
import com.jalranor.clinical.core.domain.reports.ReportDetailResult
import com.jalranor.clinical.core.domain.reports.ReportFileAnalysis
import com.jalranor.clinical.core.domain.reports.ReportKeyFinding
import com.jalranor.clinical.core.domain.reports.ReportPatientIdentity
import com.jalranor.clinical.core.domain.reports.ReportResult
import com.jalranor.clinical.core.domain.reports.ReportUploadedFile

/**
 * Copies each field as is, with no parsing or renaming of status or createdAt.
 */
fun ReportResponseDto.toDomain(): ReportResult = ReportResult(
    id = id,
    title = title,
    patientId = patientId,
    status = status,
    fileReference = fileReference,
    aiSessionId = aiSessionId,
    createdAt = createdAt,
)

fun BilingualStringsDto.toDomain(): BilingualStrings = BilingualStrings(
    en = en,
    id = id,
)

fun ReportKeyFindingDto.toDomain(): ReportKeyFinding = ReportKeyFinding(
    name = name,
    value = value,
    status = status,
    referenceRange = referenceRange,
)

fun ReportUploadedFileDto.toDomain(): ReportUploadedFile = ReportUploadedFile(
    filename = filename,
    sizeBytes = sizeBytes,
)

/**
 * summary is mapped without a null check, so the DTO must always carry it. Key findings are mapped
 * one by one, and an empty list gives an empty list.
 */
fun ReportFileAnalysisDto.toDomain(): ReportFileAnalysis = ReportFileAnalysis(
    filename = filename,
    sizeBytes = sizeBytes,
    charCount = charCount,
    extractPreview = extractPreview,
    summary = summary.toDomain(),
    keyFindings = keyFindings.map { it.toDomain() },
)

/**
 * The server field overallConfidence is kept under the same name in the domain model.
 */
fun ReportPatientIdentityDto.toDomain(): ReportPatientIdentity = ReportPatientIdentity(
    name = name,
    medicalRecordNumber = medicalRecordNumber,
    dateOfBirth = dateOfBirth,
    gender = gender,
    age = age,
    address = address,
    hospital = hospital,
    reportType = reportType,
    reportDate = reportDate,
    fileCount = fileCount,
    matchedPatientId = matchedPatientId,
    matchLevel = matchLevel,
    requiresReview = requiresReview,
    overallConfidence = overallConfidence,
    sourceFilename = sourceFilename,
)

fun ReportResultResponseDto.toDomain(): ReportDetailResult = ReportDetailResult(
    id = id,
    status = status,
    summary = summary,
    doctorSummary = doctorSummary,
    nextActions = nextActions,
    summaryBilingual = summaryBilingual?.toDomain(),
    doctorSummaryBilingual = doctorSummaryBilingual?.toDomain(),
    nextActionsBilingual = nextActionsBilingual.map { it.toDomain() },
    keyFindings = keyFindings.map { it.toDomain() },
    confidenceScore = confidenceScore,
    riskIndicator = riskIndicator,
    uploadedFiles = uploadedFiles.map { it.toDomain() },
    fileAnalyses = fileAnalyses.map { it.toDomain() },
    patientIdentity = patientIdentity?.toDomain(),
)

fun ReportFileAnalysis.toDto(): ReportFileAnalysisDto = ReportFileAnalysisDto(
    filename = filename,
    sizeBytes = sizeBytes,
    charCount = charCount,
    extractPreview = extractPreview,
    summary = BilingualStringsDto(
        en = summary.en,
        id = summary.id,
    ),
    keyFindings = keyFindings.map {
        // Each finding keeps name, value, status and referenceRange unchanged.
        ReportKeyFindingDto(
            name = it.name,
            value = it.value,
            status = it.status,
            referenceRange = it.referenceRange,
        )
    },
)
