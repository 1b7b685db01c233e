/*
 * Moshi-serialized request body for creating a pharmacy order; quantity defaults to 1 when a
 * caller omits it.
 */
package com.jalranor.clinical.core.network.pharmacy.model

import com.squareup.moshi.Json

data class PharmacyOrderCreateRequest(
    @Json(name = "patientId") val patientId: String,
    @Json(name = "medicationId") val medicationId: String,
    @Json(name = "quantity") val quantity: Int = 1
)
