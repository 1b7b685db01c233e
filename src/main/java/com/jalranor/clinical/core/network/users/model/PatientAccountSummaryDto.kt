/*
 * Moshi maps the JSON patient summary onto this class, translating the snake_case keys to property
 * names; only id and full_name are non-nullable.
 */
package com.jalranor.clinical.core.network.users.model

import com.squareup.moshi.Json

data class PatientAccountSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "mrn") val mrn: String?,
    @Json(name = "date_of_birth") val dateOfBirth: String?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "insurance_provider") val insuranceProvider: String?,
    @Json(name = "allergies") val allergies: String?,
    @Json(name = "medical_alerts") val medicalAlerts: String?,
)
