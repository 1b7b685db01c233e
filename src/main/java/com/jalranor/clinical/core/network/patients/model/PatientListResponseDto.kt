/*
 * Decodes a patient list response into the returned items and the server-reported total.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class PatientListResponseDto(
    @Json(name = "items") val items: List<PatientResponseDto>,
    @Json(name = "total") val total: Int,
)
