/*
 * Maps a medication order JSON object from the consultations API onto Kotlin properties,
 * translating its snake_case keys through Moshi @Json names.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.squareup.moshi.Json

/**
 * Only id, patientId, medicationName and status are non-null, so Moshi's Kotlin adapter rejects a
 * payload missing them; isPrn falls back to false when is_prn is absent.
 */
data class MedicationOrderResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "consultation_id") val consultationId: String?,
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "medication_name") val medicationName: String,
    @Json(name = "catalog_id") val catalogId: String?,
    @Json(name = "brand_name") val brandName: String?,
    @Json(name = "dosage_form") val dosageForm: String?,
    @Json(name = "strength") val strength: String?,
    @Json(name = "route") val route: String?,
    @Json(name = "dosage") val dosage: String?,
    @Json(name = "frequency") val frequency: String?,
    @Json(name = "duration") val duration: String?,
    @Json(name = "duration_days") val durationDays: Int?,
    @Json(name = "is_prn") val isPrn: Boolean = false,
    @Json(name = "quantity") val quantity: Int?,
    @Json(name = "instructions") val instructions: String?,
    @Json(name = "status") val status: String,
    @Json(name = "created_at") val createdAt: String?,
)
