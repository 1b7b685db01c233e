/*
 * Carries a page of medication search items plus the total and limit values from the server.
 */
package com.jalranor.clinical.core.network.medications.model

data class MedicationSearchResponseDto(
    val items: List<MedicationSearchItemDto>,
    val total: Int,
    val limit: Int,
)
