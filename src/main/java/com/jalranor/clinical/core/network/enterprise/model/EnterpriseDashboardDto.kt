/*
 * Moshi model of the enterprise dashboard response, keyed by snake_case JSON names.
 */
package com.jalranor.clinical.core.network.enterprise.model

import com.squareup.moshi.Json

/**
 * Trend entries stay untyped maps, and Moshi decodes any JSON numbers inside them as Double.
 */
data class EnterpriseDashboardDto(
    @Json(name = "workforce_count") val workforceCount: Int,
    @Json(name = "screening_completed") val screeningCompleted: Int,
    @Json(name = "trends") val trends: List<Map<String, Any>>,
    @Json(name = "alerts") val alerts: List<String>
)
