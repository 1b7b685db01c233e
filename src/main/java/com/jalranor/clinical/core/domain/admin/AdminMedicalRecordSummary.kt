/*
 * Medical record row: tenant, uploader, title and status are required, while patient, names, file
 * reference and timestamp are nullable.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminMedicalRecordSummary(
    val id: String,
    val tenantId: String,
    val patientId: String?,
    val patientName: String?,
    val uploadedBy: String,
    val uploaderName: String?,
    val title: String,
    val status: String,
    val fileReference: String?,
    val createdAt: String?
)
