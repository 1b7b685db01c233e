/*
 * Request body for creating a telemedicine session, where only patientId is required.
 */
package com.jalranor.clinical.core.network.telemedicine.model

import com.squareup.moshi.Json

/**
 * JSON keys here are camelCase, unlike the snake_case keys of the response DTO.
 */
data class TelemedicineSessionCreateRequest(
    @Json(name = "patientId") val patientId: String,
    @Json(name = "consultationId") val consultationId: String? = null,
    @Json(name = "appointmentDate") val appointmentDate: String? = null,
    @Json(name = "location") val location: String? = null,
)
