/*
 * Maps one measured point of a biomarker trend from JSON, keeping the number and its text form.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * Only reportId may be null; observedAt stays a raw string.
 */
data class BiomarkerTrendPointDto(
    @Json(name = "observed_at") val observedAt: String,
    @Json(name = "value") val value: Double,
    @Json(name = "value_text") val valueText: String,
    @Json(name = "status") val status: String,
    @Json(name = "report_id") val reportId: String?,
)
