/*
 * Lifestyle part of a health twin. Every field is nullable with no default, so each may be absent
 * or null in a reply.
 */
package com.jalranor.clinical.core.network.healthtwin.model

import com.squareup.moshi.Json

data class TwinLifestyleDto(
    @Json(name = "exercise") val exercise: String?,
    @Json(name = "smoking") val smoking: String?,
    @Json(name = "alcohol") val alcohol: String?,
    @Json(name = "sleep_hours_avg") val sleepHoursAvg: Double?,
    @Json(name = "activity_level") val activityLevel: String?,
)
