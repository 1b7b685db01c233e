/*
 * Moshi response model pairing a patient id with alerts typed by the health intelligence alert
 * DTO.
 */
package com.jalranor.clinical.core.network.clinicalintelligence.model

import com.jalranor.clinical.core.network.healthintelligence.model.EarlyWarningAlertDto
import com.squareup.moshi.Json

data class EarlyWarningsResponseDto(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "alerts") val alerts: List<EarlyWarningAlertDto>,
)
