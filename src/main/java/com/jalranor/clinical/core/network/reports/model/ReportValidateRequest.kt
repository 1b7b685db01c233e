/*
 * Request body for validating a report, with optional notes and approval defaulting to true.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

data class ReportValidateRequest(
    @Json(name = "notes") val notes: String? = null,
    @Json(name = "approved") val approved: Boolean = true,
)
