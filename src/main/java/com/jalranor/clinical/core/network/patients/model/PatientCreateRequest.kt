/*
 * Builds the body for creating a patient: only the full name is required, and every other field
 * defaults to null. Whether null fields are sent as JSON null or left out depends on how Moshi is
 * configured.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class PatientCreateRequest(
    @Json(name = "full_name") val fullName: String,
    @Json(name = "mrn") val mrn: String? = null,
    @Json(name = "date_of_birth") val dateOfBirth: String? = null,
    @Json(name = "gender") val gender: String? = null,
    @Json(name = "phone") val phone: String? = null,
    @Json(name = "insurance_provider") val insuranceProvider: String? = null,
    @Json(name = "allergies") val allergies: String? = null,
    @Json(name = "medical_alerts") val medicalAlerts: String? = null,
)
