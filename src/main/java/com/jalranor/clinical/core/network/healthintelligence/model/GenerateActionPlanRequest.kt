/*
 * Request body for generating an action plan, defaulting to a "90_day" program in "en".
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class GenerateActionPlanRequest(
    @Json(name = "program_type") val programType: String = "90_day",
    @Json(name = "preferred_language") val preferredLanguage: String = "en",
)
