/*
 * Medical record row for admin lists. Id, tenant, uploader id, title and status are required
 * strings. The patient id and name, uploader name, file reference and creation time may each be
 * null.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminMedicalRecordSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "tenant_id") val tenantId: String,
    @Json(name = "patient_id") val patientId: String?,
    @Json(name = "patient_name") val patientName: String?,
    @Json(name = "uploaded_by") val uploadedBy: String,
    @Json(name = "uploader_name") val uploaderName: String?,
    @Json(name = "title") val title: String,
    @Json(name = "status") val status: String,
    @Json(name = "file_reference") val fileReference: String?,
    @Json(name = "created_at") val createdAt: String?,
)
