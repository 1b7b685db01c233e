/*
 * Names one uploaded report file and gives its size in bytes.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

data class ReportUploadedFileDto(
    @Json(name = "filename") val filename: String,
    @Json(name = "size_bytes") val sizeBytes: Long,
)
