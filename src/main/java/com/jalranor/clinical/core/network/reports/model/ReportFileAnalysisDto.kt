/*
 * Carries the analysis of one report file: its size, extracted character count, a text preview, a
 * summary and the key findings pulled from it.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

/**
 * Only filename and summary lack defaults; a missing size or count reads as 0, a missing preview
 * as empty.
 */
data class ReportFileAnalysisDto(
    @Json(name = "filename")         val filename: String,
    @Json(name = "size_bytes")       val sizeBytes: Long = 0L,
    @Json(name = "char_count")       val charCount: Long = 0L,
    @Json(name = "extract_preview")  val extractPreview: String = "",
    @Json(name = "summary")          val summary: BilingualStringsDto,
    @Json(name = "key_findings")     val keyFindings: List<ReportKeyFindingDto> = emptyList(),
)
