/*
 * Patient as the server returns it. Id, tenant and full name are required. Everything else,
 * including MRN, birth date, age and the nested current admission object, may be null.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class PatientResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "tenant_id") val tenantId: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "mrn") val mrn: String?,
    @Json(name = "date_of_birth") val dateOfBirth: String?,
    @Json(name = "age") val age: Int?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "insurance_provider") val insuranceProvider: String?,
    @Json(name = "allergies") val allergies: String?,
    @Json(name = "medical_alerts") val medicalAlerts: String?,
    @Json(name = "current_admission") val currentAdmission: CurrentAdmissionResponseDto?,
    @Json(name = "created_at") val createdAt: String?,
)
