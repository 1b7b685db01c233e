/*
 * Medical part of a health twin. Each list defaults to empty when its key is absent.
 */
package com.jalranor.clinical.core.network.healthtwin.model

import com.squareup.moshi.Json

data class TwinMedicalDto(
    @Json(name = "diagnoses") val diagnoses: List<String> = emptyList(),
    @Json(name = "medications") val medications: List<String> = emptyList(),
    @Json(name = "allergies") val allergies: List<String> = emptyList(),
)
