/*
 * Moshi shape of a telemedicine session returned by the server.
 */
package com.jalranor.clinical.core.network.telemedicine.model

import com.squareup.moshi.Json

/**
 * patient_id and started_at on the wire map to camelCase properties.
 */
data class TelemedicineSessionResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "status") val status: String,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "started_at") val startedAt: String,
)
