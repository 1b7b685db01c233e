/*
 * Reply to an intelligence refresh: the dashboard plus the server's refreshed flag.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class IntelligenceRefreshResponseDto(
    @Json(name = "dashboard") val dashboard: HealthIntelligenceDashboardDto,
    @Json(name = "refreshed") val refreshed: Boolean,
)
