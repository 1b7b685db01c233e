/*
 * Carries one medication order for submitBundle with the same fields as createMedicationOrder;
 * only medicationName is required, the others default to null and isPrn to false.
 */
package com.jalranor.clinical.core.domain.consultations

data class MedicationOrderInput(
    val medicationName: String,
    val catalogId: String? = null,
    val brandName: String? = null,
    val dosageForm: String? = null,
    val strength: String? = null,
    val route: String? = null,
    val dosage: String? = null,
    val frequency: String? = null,
    val duration: String? = null,
    val durationDays: Int? = null,
    val isPrn: Boolean = false,
    val quantity: Int? = null,
    val instructions: String? = null,
)
