/*
 * Body for creating a lab order: one patient id plus the test codes to order, each serialized
 * under its @Json key.
 */
package com.jalranor.clinical.core.network.lab.model

import com.squareup.moshi.Json

data class LabOrderCreateRequest(
    @Json(name = "patientId") val patientId: String,
    @Json(name = "testCodes") val testCodes: List<String>
)
