/*
 * Demographic section of the twin profile; every field accepts JSON null.
 */
package com.jalranor.clinical.core.network.healthtwin.model

import com.squareup.moshi.Json

data class TwinDemographicsDto(
    @Json(name = "age") val age: Int?,
    @Json(name = "gender") val gender: String?,
    @Json(name = "ethnicity") val ethnicity: String?
)
