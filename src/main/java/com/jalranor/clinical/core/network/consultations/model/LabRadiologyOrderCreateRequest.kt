/*
 * Describes one lab or radiology order to create, using camelCase JSON keys.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

/**
 * Only orderType and testName must be given, priority defaults to "routine", and testCode and
 * instructions default to null.
 */
data class LabRadiologyOrderCreateRequest(
    @Json(name = "orderType") val orderType: String,
    @Json(name = "testName") val testName: String,
    @Json(name = "testCode") val testCode: String? = null,
    @Json(name = "priority") val priority: String = "routine",
    @Json(name = "instructions") val instructions: String? = null,
)
