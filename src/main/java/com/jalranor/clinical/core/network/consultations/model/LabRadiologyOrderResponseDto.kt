/*
 * Holds one lab or radiology order as the server returns it, with Moshi mapping the snake_case
 * JSON keys onto these properties.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

data class LabRadiologyOrderResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "consultation_id") val consultationId: String?,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "order_type") val orderType: String,
    @Json(name = "test_code") val testCode: String?,
    @Json(name = "test_name") val testName: String,
    @Json(name = "priority") val priority: String,
    @Json(name = "instructions") val instructions: String?,
    @Json(name = "status") val status: String,
    @Json(name = "created_at") val createdAt: String?,
)
