/*
 * Maps one early-warning alert from JSON: code, severity and message are required, while change
 * percent and direction may be null.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class EarlyWarningAlertDto(
    @Json(name = "code") val code: String,
    @Json(name = "severity") val severity: String,
    @Json(name = "message") val message: String,
    @Json(name = "change_percent") val changePercent: Double?,
    @Json(name = "direction") val direction: String?,
)
