/*
 * Holds one key finding as a name and value with a status and a reference range.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

/**
 * Status falls back to "unknown"; the reference range may be null.
 */
data class ReportKeyFindingDto(
    @Json(name = "name")           val name: String,
    @Json(name = "value")          val value: String,
    @Json(name = "status")         val status: String = "unknown",
    @Json(name = "reference_range") val referenceRange: String?,
)
