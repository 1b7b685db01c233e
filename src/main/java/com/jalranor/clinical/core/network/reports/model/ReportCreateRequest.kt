/*
 * Body for creating a report: title is required, while patient_id and file_reference default to
 * null.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

data class ReportCreateRequest(
    @Json(name = "title") val title: String,
    @Json(name = "patient_id") val patientId: String? = null,
    @Json(name = "file_reference") val fileReference: String? = null,
)
