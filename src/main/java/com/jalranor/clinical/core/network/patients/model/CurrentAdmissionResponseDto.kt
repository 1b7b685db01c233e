/*
 * Decodes a patient's current admission, mapping snake_case keys through Moshi names; id, title
 * and status are declared non-null, the rest may be null.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class CurrentAdmissionResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "admission_no") val admissionNo: String?,
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String?,
    @Json(name = "status") val status: String,
    @Json(name = "assigned_to") val assignedTo: String?,
    @Json(name = "created_at") val createdAt: String?,
)
