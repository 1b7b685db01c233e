/*
 * Request body for creating a medication order; unlike the response DTOs, its JSON keys are
 * camelCase.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

/**
 * Only medicationName is required. Moshi leaves out the null-default fields when serializing
 * unless nulls are enabled, while isPrn defaults to false and is always sent.
 */
data class MedicationOrderCreateRequest(
    @Json(name = "medicationName") val medicationName: String,
    @Json(name = "catalogId") val catalogId: String? = null,
    @Json(name = "brandName") val brandName: String? = null,
    @Json(name = "dosageForm") val dosageForm: String? = null,
    @Json(name = "strength") val strength: String? = null,
    @Json(name = "route") val route: String? = null,
    @Json(name = "dosage") val dosage: String? = null,
    @Json(name = "frequency") val frequency: String? = null,
    @Json(name = "duration") val duration: String? = null,
    @Json(name = "durationDays") val durationDays: Int? = null,
    @Json(name = "isPrn") val isPrn: Boolean = false,
    @Json(name = "quantity") val quantity: Int? = null,
    @Json(name = "instructions") val instructions: String? = null,
)
