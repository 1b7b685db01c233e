/*
 * Request body for changing ethnicity and lifestyle answers; unset fields stay null, which Moshi
 * omits unless serializeNulls is enabled.
 */
package com.jalranor.clinical.core.network.healthtwin.model

import com.squareup.moshi.Json

data class HealthTwinUpdateRequest(
    @Json(name = "ethnicity") val ethnicity: String? = null,
    @Json(name = "exercise") val exercise: String? = null,
    @Json(name = "smoking") val smoking: String? = null,
    @Json(name = "alcohol") val alcohol: String? = null
)
