/*
 * Worklist item with patient details flattened in. Id, patient id, title and status are required.
 * The patient's name, MRN, insurer, admission number, description, assignee and creation time may
 * be null.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class WorklistItemResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "patient_full_name") val patientFullName: String?,
    @Json(name = "patient_mrn") val patientMrn: String?,
    @Json(name = "patient_insurance_provider") val patientInsuranceProvider: String?,
    @Json(name = "admission_no") val admissionNo: String?,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "status") val status: String,
    @Json(name = "assigned_to") val assignedTo: String?,
    @Json(name = "created_at") val createdAt: String?,
)
