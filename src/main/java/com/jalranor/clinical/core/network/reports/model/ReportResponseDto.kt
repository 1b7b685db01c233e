/*
 * Maps the server's record of a created report, linking it to a patient, a file reference and an
 * AI session.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

/**
 * Only id, title and status are required; createdAt stays an unparsed string.
 */
data class ReportResponseDto(
    @Json(name = "id")             val id: String,
    @Json(name = "title")          val title: String,
    @Json(name = "patient_id")     val patientId: String?,
    @Json(name = "status")         val status: String,
    @Json(name = "file_reference") val fileReference: String?,
    @Json(name = "ai_session_id")  val aiSessionId: String?,
    @Json(name = "created_at")     val createdAt: String?,
)
