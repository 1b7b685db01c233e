package com.jalranor.clinical.core.network.medications.model

/**
 * id and genericName have no defaults. Every other field falls back to an empty list, null, false
 * or zero.
 */
data class MedicationSearchItemDto(
    val id: String,
    val no: Int = 0,
    val category: String? = null,
    val genericName: String,
    val brands: List<String> = emptyList(),
    val dosageForms: List<String> = emptyList(),
    val strengths: List<String> = emptyList(),
    val routes: List<String> = emptyList(),
    val usualAdultDose: String? = null,
    val frequency: String? = null,
    val commonIndications: String? = null,
    val highAlert: Boolean = false,
    val controlled: Boolean = false,
    val notes: String? = null,
    val searchText: String? = null
)
