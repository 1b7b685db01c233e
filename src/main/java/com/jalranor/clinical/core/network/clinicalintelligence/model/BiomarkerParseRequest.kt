/*
 * Request body holding findings as loosely typed maps, with country set to "default" when omitted.
 */
package com.jalranor.clinical.core.network.clinicalintelligence.model

import com.squareup.moshi.Json

data class BiomarkerParseRequest(
    @Json(name = "findings") val findings: List<Map<String, Any?>>,
    @Json(name = "country") val country: String = "default",
)
