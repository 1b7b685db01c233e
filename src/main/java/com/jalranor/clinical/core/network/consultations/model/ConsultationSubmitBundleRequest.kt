/*
 * Bundles an optional SOAP update with medication and lab or radiology orders into one submit
 * body, whose JSON keys are camelCase, unlike the response model.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

/**
 * By default the bundle sends no SOAP change and empty order lists, and complete is true unless
 * set to false.
 */
data class ConsultationSubmitBundleRequest(
    @Json(name = "soap") val soap: SoapUpdateRequest? = null,
    @Json(name = "medicationOrders") val medicationOrders: List<MedicationOrderCreateRequest> = emptyList(),
    @Json(name = "labRadiologyOrders") val labRadiologyOrders: List<LabRadiologyOrderCreateRequest> = emptyList(),
    @Json(name = "complete") val complete: Boolean = true,
    /** Optional worklist row id. */
    @Json(name = "worklistItemId") val worklistItemId: String? = null,
)
