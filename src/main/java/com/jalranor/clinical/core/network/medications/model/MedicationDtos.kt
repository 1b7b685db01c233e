/*
 * Converts a network medication item into the domain MedicationSearchItem by copying fields one to
 * one. The only renamed field is frequency, which becomes suggestedFrequency, and no and
 * searchText are not carried over.
 */
package com.jalranor.clinical.core.network.medications.model

import com.jalranor.clinical.core.domain.medications.MedicationSearchItem

fun MedicationSearchItemDto.toDomain(): MedicationSearchItem =
    MedicationSearchItem(
        id = id,
        category = category,
        genericName = genericName,
        brands = brands,
        dosageForms = dosageForms,
        strengths = strengths,
        routes = routes,
        usualAdultDose = usualAdultDose,
        suggestedFrequency = frequency,
        commonIndications = commonIndications,
        highAlert = highAlert,
        controlled = controlled,
        notes = notes
    )
