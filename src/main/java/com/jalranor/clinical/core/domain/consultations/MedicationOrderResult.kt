/*
 * Immutable record of one medication order, holding its identifiers, drug description, dosing
 * schedule, PRN flag, status and creation time.
 */
package com.jalranor.clinical.core.domain.consultations

/**
 * Only id, patientId, medicationName, isPrn and status must be given; every other field, including
 * consultationId, may be null.
 */
data class MedicationOrderResult(
    val id: String,
    val consultationId: String?,
    val patientId: String,
    val medicationName: String,
    val catalogId: String?,
    val brandName: String?,
    val dosageForm: String?,
    val strength: String?,
    val route: String?,
    val dosage: String?,
    val frequency: String?,
    val duration: String?,
    val durationDays: Int?,
    val isPrn: Boolean,
    val quantity: Int?,
    val instructions: String?,
    val status: String,
    val createdAt: String?,
)
